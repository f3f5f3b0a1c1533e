/*
 * Holds counters and countdown values for one activity as long fields with getter and setter
 * pairs, plus a toString that prints each getter for logging. It extends BaseBean and adds no
 * logic: every setter stores its argument unchanged, with no range check, so zero or negative
 * values pass through as given.
 */
package com.m1905.dd.mobile.model;

public class ActInfo extends BaseBean {

	private long regNumber;
	private long likeNumber;
	private long pv;
	private long remainingEndTime;
	private long remainingScoreEndTime;

	

	public long getRegNumber() {
		return regNumber;
	}

	public void setRegNumber(long regNumber) {
		this.regNumber = regNumber;
	}

	public long getLikeNumber() {
		return likeNumber;
	}

	public void setLikeNumber(long likeNumber) {
		this.likeNumber = likeNumber;
	}

	public long getPv() {
		return pv;
	}

	public void setPv(long pv) {
		this.pv = pv;
	}

	public long getRemainingEndTime() {
		return remainingEndTime;
	}

	public void setRemainingEndTime(long remainingEndTime) {
		this.remainingEndTime = remainingEndTime;
	}

	public long getRemainingScoreEndTime() {
		return remainingScoreEndTime;
	}

	public void setRemainingScoreEndTime(long remainingScoreEndTime) {
		this.remainingScoreEndTime = remainingScoreEndTime;
	}

	/**
	 * The labels are literal text, so they do not follow a getter that is renamed later.
	 */
	@Override
	public String toString() {
		return "ActInfo [getRegNumber()=" + getRegNumber()
				+ ", getLikeNumber()=" + getLikeNumber() + ", getPv()="
				+ getPv() + ", getRemainingEndTime()="
				+ getRemainingEndTime() + ", getRemainingScoreEndTime()="
				+ getRemainingScoreEndTime() + "]";
	}
}
