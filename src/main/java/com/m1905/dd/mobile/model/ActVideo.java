/*
 * Holds one video entry: an id, an image, a title, a time value, a description, an int type and
 * two links, url and playUrl. It extends BaseBean and only stores and returns values, and toString
 * prints every getter for logging.
 */
package com.m1905.dd.mobile.model;

public class ActVideo extends BaseBean {

	private int id;
	private String img;
	private String title;
	/**
	 * An int with no unit fixed here; the setter stores whatever the caller passes, including zero
	 * or negatives.
	 */
	private int time;
	private String description;
	private int type;
	/**
	 * Separate from playUrl; the class keeps both and never fills one from the other.
	 */
	private String url;
	private String playUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getTime() {
		return time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	@Override
	public String toString() {
		return "ActVideo [getId()=" + getId() + ", getImg()=" + getImg()
				+ ", getTitle()=" + getTitle() + ", getTime()=" + getTime()
				+ ", getDescription()=" + getDescription() + ", getType()="
				+ getType() + ", getUrl()=" + getUrl() + ", getPlayUrl()="
				+ getPlayUrl() + "]";
	}
}
