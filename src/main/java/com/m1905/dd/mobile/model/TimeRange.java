/*
 * Reply carrying three longs, start, end and duration, each set on its own. Nothing here derives
 * duration from end minus start or checks their order.
 */
package com.m1905.dd.mobile.model;

public class TimeRange extends BaseBean {
	
	private long startTime;
	
	private long endTime;
	
	private long duration;
	
	public TimeRange() {
	}

	public long getStartTime() {
    	return startTime;
    }

	public void setStartTime(long startTime) {
    	this.startTime = startTime;
    }

	public long getEndTime() {
    	return endTime;
    }

	public void setEndTime(long endTime) {
    	this.endTime = endTime;
    }

	public long getDuration() {
    	return duration;
    }

	public void setDuration(long duration) {
    	this.duration = duration;
    }
}
