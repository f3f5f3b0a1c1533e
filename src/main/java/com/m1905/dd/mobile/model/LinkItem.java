/*
 * Serializable title and url pair with a timestamp. The timestamp can be set but has no getter
 * here, and title and url stay null until they are set.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;

public class LinkItem implements Serializable {

	private long timestamp;
	
	/**链接标题**/
	private String title;
	
	/**链接地址**/
	private String url;
	
	public LinkItem() {
	}

	public String getTitle() {
    	return title;
    }

	public void setTimestamp(long timestamp) {
    	this.timestamp = timestamp;
    }

	public void setTitle(String title) {
    	this.title = title;
    }

	public String getUrl() {
    	return url;
    }

	public void setUrl(String url) {
    	this.url = url;
    }
}
