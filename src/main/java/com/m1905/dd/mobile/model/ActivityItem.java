/*
 * Holds one list entry with paging numbers, titles, links, image and icon addresses, a summary, an
 * int status, a timestamp, a name, an int kind and a remark. It extends BaseBean and only stores
 * and returns values; no setter checks or converts its argument.
 */
package com.m1905.dd.mobile.model;

public class ActivityItem extends BaseBean{
	
	/**
	 * totalCount and pageSize are plain ints that the class never compares, so a page size larger
	 * than the total is accepted.
	 */
	private int totalCount;
	private int pageSize;
	private String title;
	private String subtitle;
	private String linkUrl;
	private String imageUrl;
	private String iconUrl;
	private String summary;
	private int status;
	private long timestamp;
	private String name;

	/**
	 * An int code set by the caller; the class attaches no meaning to any value.
	 */
	private int kind;
	private String remark;
	

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}


	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}


	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTitle() {
		return title;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

}
