/*
 * Holds one follow entry: ids, the int values isFriend and attendType, an avatar, a name, an int
 * indexKey, a user id and a note name. It extends BaseInfo, so it also carries the inherited
 * title, subtitle and total, which its toString leaves out. Every setter stores its argument
 * unchanged.
 */
package com.m1905.dd.mobile.model;

public class Attention extends BaseInfo{
	  /**
	   * followId, fid and userId are three separate String fields; none is derived from another.
	   */
	  private String followId;
	  private String fid;
	  /**
	   * An int rather than a boolean; this class does not say which numbers mean what.
	   */
	  private int isFriend;
	  private int attendType;
	  private String avatar;
	  private String uname;
	  /**
	   * Only stored; nothing here sorts by it or validates it.
	   */
	  private int indexKey;
	  private String userId;
	  /**
	   * The remark ("notename") the user gave this person; empty when there is none.
	   */
	  private String noteName;
	  public String getNoteName() {
		return noteName;
	}
	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}
	public void setNoteName(String noteName) {
		this.noteName = noteName;
	}
	public String getFollowId() {
		return followId;
	}
	public void setAttendType(int attendType) {
		this.attendType = attendType;
	}
	public void setFollowId(String followId) {
		this.followId = followId;
	}
	public String getFid() {
		return fid;
	}
	public void setIndexKey(int indexKey) {
		this.indexKey = indexKey;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public int getIsFriend() {
		return isFriend;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getAttendType() {
		return attendType;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUname() {
		return uname;
	}
	public int getIndexKey() {
		return indexKey;
	}
	public String getUserId() {
		return userId;
	}
	/**
	 * Labels such as getFollow_id and getIs_friend differ from the methods they print. noteName
	 * is not included.
	 */
	@Override
	public String toString() {
		return "Attention [getFollow_id()=" + getFollowId() + ", getFid()="
				+ getFid() + ", getIs_friend()=" + getIsFriend()
				+ ", getAttendType()=" + getAttendType() + ", getAvatar()="
				+ getAvatar() + ", getUname()=" + getUname()
				+ ", getIndexKey()=" + getIndexKey() + ", getUserId()="
				+ getUserId() + "]";
	}
}
