/*
 * Video variant of BaseInfo that holds a play url. getTotal always returns 1, where MixPicture
 * returns 0, and toString prints that value under the label getType().
 */
package com.m1905.dd.mobile.model;

public class MixVideo extends BaseInfo {

	private String playUrl;

	public MixVideo() {
	}

	public String getPlayUrl2() {
    	return playUrl;
    }

	public void setPlayUrl(String playUrl) {
    	this.playUrl = playUrl;
    }

	@Override
    public int getTotal() {
	    return 1;
    }

	@Override
    public String toString() {
	    return "MixVideo [getPlayUrl()=" + getPlayUrl2() + ", getType()=" + getTotal() + ","
	    + "toString()=" + super.toString() + "]";
    }
}
