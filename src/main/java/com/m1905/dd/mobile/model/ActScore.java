/*
 * Holds one score entry: who gave it, the numeric score, a text, an avatar, a linked weibo id and
 * a creation time. It implements Serializable itself, and every field is a String or a primitive,
 * so Java serialization can write it as it is.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;

public class ActScore implements Serializable {

	private String uid;
	private String uname;
	/**
	 * A double, so fractional scores are kept; the setter enforces no range.
	 */
	private double score;
	private String content;
	private String avatar;
	private String weiboId;
	private long ctime;

	public String getUid() {
		return uid;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public double getScore() {
		return score;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	public String getWeiboId() {
		return weiboId;
	}

	public long getCtime() {
		return ctime;
	}

	@Override
	public String toString() {
		return "ActScore [getUid()=" + getUid() + ", getUname()="
				+ getUname() + ", getScore()=" + getScore()
				+ ", getContent()=" + getContent() + ", getAvatar()="
				+ getAvatar() + ", getWeiboId()=" + getWeiboId()
				+ ", getCtime()=" + getCtime() + "]";
	}
}
