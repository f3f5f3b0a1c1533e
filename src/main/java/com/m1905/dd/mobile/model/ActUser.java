/*
 * Describes one user entry with an id, names, a reason text, an avatar, an int qualified value and
 * a creation time, and it serializes directly because it holds only Strings and primitives.
 * Setters store values unchanged, and toString prints each getter for logging.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;

public class ActUser implements Serializable {

	private String uid;
	private String uname;
	private String realName;
	private String reason;
	private String avatar;
	/**
	 * Kept as an int rather than a boolean; this class gives no meaning to its values, so callers
	 * decide which numbers count.
	 */
	private int qualified;
	private long ctime;
	public String getUid() {
		return uid;
	}
	public void setQualified(int qualified) {
		this.qualified = qualified;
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
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getQualified() {
		return qualified;
	}
	public long getCtime() {
		return ctime;
	}
	@Override
	public String toString() {
		return "ActUser [getUid()=" + getUid() + ", getUname()=" + getUname()
				+ ", getRealName()=" + getRealName() + ", getReason()="
				+ getReason() + ", getAvatar()=" + getAvatar()
				+ ", getQualified()=" + getQualified() + ", getCtime()="
				+ getCtime() + "]";
	}
}
