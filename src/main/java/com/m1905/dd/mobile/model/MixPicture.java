/*
 * Picture variant of BaseInfo that carries an image url and an IntRange. Its getTotal always
 * returns 0, where MixVideo returns 1.
 */
package com.m1905.dd.mobile.model;

public class MixPicture extends BaseInfo {

	private String imgUrl;
	
	private IntRange imgDetail;
	
	public MixPicture() {
	}

	public String getImgUrl() {
    	return imgUrl;
    }

	public void setImgDetail(IntRange imgDetail) {
    	this.imgDetail = imgDetail;
    }

	public void setImgUrl(String imgUrl) {
    	this.imgUrl = imgUrl;
    }

	public IntRange getImgDetail2() {
    	return imgDetail;
    }

	@Override
    public int getTotal() {
	    return 0;
    }

	@Override
    public String toString() {
	    // The "getType()" label shows getTotal's fixed value.
	    return "MixPicture [getImgDetail()=" + getImgUrl() + ", getType()=" + getTotal() + ","
	    + "toString()=" + super.toString() + "]";
    }
	
}
