/*
 * Followed-user entry in a reply with ten strings. Among them, followed is held as text rather
 * than as a boolean. bio uses plain get and set names, while the other nine getters end in 2.
 */
package com.m1905.dd.mobile.model;

public class HomeAttention extends BaseBean {

	private String userid;
	
	private String avator;
	
	private String uname;
	
	private String realName;
	
	private String sex;
	
	private String location;
	
	private String phone;
	
	private String tag;
	
	/**
	 * Held as text, so any check of the followed state has to compare strings.
	 */
	private String followed;
	
	private String bio;
	
	/**
	 * The empty constructor leaves every field null until its setter is called.
	 */
	public HomeAttention() {
	}

	public String getBio() {
    	return bio;
    }

	public void setBio(String bio) {
    	this.bio = bio;
    }

	public String getUserid2() {
    	return userid;
    }

	public void setUserid(String userid) {
    	this.userid = userid;
    }

	public String getAvator2() {
    	return avator;
    }

	public void setAvator(String avator) {
    	this.avator = avator;
    }

	public String getUname2() {
    	return uname;
    }

	public void setUname(String uname) {
    	this.uname = uname;
    }

	public String getRealName2() {
    	return realName;
    }

	public void setRealName(String realName) {
    	this.realName = realName;
    }

	public String getSex2() {
    	return sex;
    }

	public void setSex(String sex) {
    	this.sex = sex;
    }

	public String getLocation2() {
    	return location;
    }

	public void setLocation(String location) {
    	this.location = location;
    }

	public String getPhone2() {
    	return phone;
    }

	public void setPhone(String phone) {
    	this.phone = phone;
    }

	public String getTag2() {
    	return tag;
    }

	public void setTag(String tag) {
    	this.tag = tag;
    }

	public String getFollowed2() {
    	return followed;
    }

	public void setFollowed(String followed) {
    	this.followed = followed;
    }

	/**
	 * Prints nine fields but leaves out bio, and starts the output with "EHomeAttention" rather
	 * than the class name, so a log search needs that prefix.
	 */
	@Override
    public String toString() {
	    return "EHomeAttention [getFollowed()=" + getFollowed2() + ", getUserid()=" + getUserid2()
	            + ", getAvator()=" + getAvator2() + ", getUname()=" + getUname2()
	            + ", getRealName()=" + getRealName2() + ", getSex()=" + getSex2()
	            + ", getLocation()=" + getLocation2() + ", getPhone()=" + getPhone2()
	            + ", getTag()=" + getTag2() + "]";
    }
}
