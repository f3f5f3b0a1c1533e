/*
 * Plain holder for a title, a subtitle and an image url. Unlike most models here, it extends
 * nothing and is not Serializable.
 */
package com.m1905.dd.mobile.model;

public class TitleImageItem {
	
	private String title;
	
	private String subtitle;
	
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
