/*
 * RelationBase subtype holding an id, a name, a thumb, a vocation and two long counters. relateId
 * can be set but has no getter here.
 */
package com.m1905.dd.mobile.model;

public class RelationActor extends RelationBase {
	
	private String relateId;
	
	private String relateName;
	
	private String relateThumb;
	
	private String vocation;
	
	/**
	 * The counters are long, so values above the int range fit.
	 */
	private long loveCount;
	
	private long weiboCount;

	public RelationActor() {
	}

	public String getRelateName() {
    	return relateName;
    }

	public void setLoveCount(long loveCount) {
    	this.loveCount = loveCount;
    }

	public void setRelateId(String relateId) {
    	this.relateId = relateId;
    }

	public String getRelateThumb() {
    	return relateThumb;
    }

	public void setWeiboCount(long weiboCount) {
    	this.weiboCount = weiboCount;
    }

	public void setRelateName(String relateName) {
    	this.relateName = relateName;
    }

	public String getVocation() {
    	return vocation;
    }

	public void setRelateThumb(String relateThumb) {
    	this.relateThumb = relateThumb;
    }

	public long getLoveCount() {
    	return loveCount;
    }

	public void setVocation(String vocation) {
    	this.vocation = vocation;
    }

	public long getWeiboCount() {
    	return weiboCount;
    }

	/**
	 * Reads the fields directly rather than through getters, and labels them with lowercase and
	 * underscore names such as love_count instead of the field names.
	 */
	@Override
    public String toString() {
	    return "RelationActor [relateid=" + relateId + ", relatename=" + relateName
	            + ", relatethumb=" + relateThumb + ", vocation=" + vocation + ", love_count="
	            + loveCount + ", weibo_count=" + weiboCount + "]";
    }
}
