/*
 * Abstract serializable base that gives subclasses such as Attention a title, a subtitle and a
 * total; the total has no setter here.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;

public abstract class BaseInfo implements Serializable {
	private String title;
	private int total;
	private String subtitle;
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTotal() {
		return total;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getTitle() {
		return title;
	}
}
