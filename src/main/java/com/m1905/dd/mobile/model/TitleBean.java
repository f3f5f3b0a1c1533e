/*
 * Reply that adds a single title string to BaseBean's status fields.
 */
package com.m1905.dd.mobile.model;

public class TitleBean extends BaseBean {
	
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
