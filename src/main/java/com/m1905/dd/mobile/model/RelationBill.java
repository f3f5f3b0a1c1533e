/*
 * RelationBase subtype with thirteen fields: a title, content, three counters, a flag, the owning
 * user's id and name, a short url, a label and three thumbnail urls. Every field has a setter and
 * a getter. Most getters end in 2, while those for userid and uname end in 3.
 */
package com.m1905.dd.mobile.model;

public class RelationBill extends RelationBase {
	
	private String title;
	
	private String content;
	
	/**
	 * numVisit and numRss are long but numFilm is int, so their getters return different types.
	 */
	private long numVisit;
	
	private int numFilm;
	
	private long numRss;
	
	/**
	 * flag is free text, and nothing here limits its values.
	 */
	private String flag;
	
	private String userid;
	
	private String uname;
	
	private String shorturl;
	
	private String label;
	
	/**
	 * The three thumbnail urls are named for the left, right-top and right-bottom positions, and
	 * each can be null on its own.
	 */
	private String billThumbLeft;
	
	private String billThumbRTop;
	
	private String billThumbRBottom;
	

	/**
	 * The no-argument constructor leaves the strings null and the counters zero until the setters
	 * run.
	 */
	public RelationBill() {
	}

	public String getTitle2() {
    	return title;
    }

	public void setNumFilm(int numFilm) {
    	this.numFilm = numFilm;
    }

	public void setNumVisit(long numVisit) {
    	this.numVisit = numVisit;
    }

	public void setTitle(String title) {
    	this.title = title;
    }

	public String getContent2() {
    	return content;
    }

	public void setContent(String content) {
    	this.content = content;
    }

	public void setNumRss(long numRss) {
    	this.numRss = numRss;
    }

	public long getNumVisit2() {
    	return numVisit;
    }

	public void setFlag(String flag) {
    	this.flag = flag;
    }

	public int getNumFilm2() {
    	return numFilm;
    }

	public void setUserid(String userid) {
    	this.userid = userid;
    }

	public long getNumRss2() {
    	return numRss;
    }

	public void setUname(String uname) {
    	this.uname = uname;
    }

	public String getFlag2() {
    	return flag;
    }

	public void setShorturl(String shorturl) {
    	this.shorturl = shorturl;
    }

	public String getUserid3() {
    	return userid;
    }

	public void setLabel(String label) {
    	this.label = label;
    }

	public String getUname3() {
    	return uname;
    }

	public void setBillThumbLeft(String billThumbLeft) {
    	this.billThumbLeft = billThumbLeft;
    }

	public String getShorturl2() {
    	return shorturl;
    }

	public void setBillThumbRTop(String billThumbRTop) {
    	this.billThumbRTop = billThumbRTop;
    }

	public String getLabel2() {
    	return label;
    }

	public void setBillThumbRBottom(String billThumbRBottom) {
    	this.billThumbRBottom = billThumbRBottom;
    }

	public String getBillThumbLeft2() {
    	return billThumbLeft;
    }

	public String getBillThumbRTop2() {
    	return billThumbRTop;
    }

	public String getBillThumbRBottom2() {
    	return billThumbRBottom;
    }

	/**
	 * Prints all thirteen values through the suffixed getters, labelled with the unsuffixed names
	 * such as getTitle().
	 */
	@Override
    public String toString() {
	    return "RelationBill [getTitle()=" + getTitle2() + ", getContent()=" + getContent2()
	            + ", getNumVisit()=" + getNumVisit2() + ", getNumFilm()=" + getNumFilm2()
	            + ", getNumRss()=" + getNumRss2() + ", getFlag()=" + getFlag2() + ", getUserid()="
	            + getUserid3() + ", getUname()=" + getUname3() + ", getShorturl()="
	            + getShorturl2() + ", getLabel()=" + getLabel2() + ", getBillThumbLeft()="
	            + getBillThumbLeft2() + ", getBillThumbRTop()=" + getBillThumbRTop2()
	            + ", getBillThumbRBottom()=" + getBillThumbRBottom2() + "]";
    }
}
