/*
 * Holds a short listing entry: a title, a thumbnail, a link, a date kept as text and a count.
 * Every field is a String or an int, so Java serialization writes it without extra handling.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;

public class ActSummary implements Serializable {
	private String title;
	private String thumb;
	private String url;
	private String date;
	private int count;
	public void setCount(int count) {
		this.count = count;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
