/*
 * Holds one account's profile and session data: ids, names, an email, the stored password value,
 * an avatar, personal fields, a token, a level and a public vip flag. The password passes through
 * CryptoUtils.encrypt both in the two-argument constructor and in setUpass, so getUpass returns
 * whatever encrypt produced rather than the text that was given. The no-argument constructor
 * leaves every field at its default.
 */
package com.m1905.dd.mobile.model;

import com.m1905.dd.mobile.util.CryptoUtils;

public class User extends BaseBean {
	private String userId;
	private String userName;
	private String uname;
	private String email;
	private String upass;
	private String avatar;
	private String sex;
	private String location;
	private String phone;
	private String job;
	private String tag;
	private String bio;
	private String token;
	private int level;
	/**
	 * Public and also settable through setVip; it has no getter here, so other code reads the
	 * field directly.
	 */
	public boolean vip;
	public User() {
	}

	public User(String userName, String password) {
		this.userName = userName;
		this.upass = CryptoUtils.encrypt(password);
	}
	
	public String getToken(){
		return token;
	}
	
	public void setLevel(int level){
		this.level=level;
	}
	public void setToken(String token){
		this.token=token;
	}
	public void setVip(boolean vip){
		this.vip=vip;
	}
	public int getLevel(){
		return level;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUname() {
		return uname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUpass() {
		return upass;
	}

	// Stores the encrypted form of the given password.
	public void setUpass(String upass) {
		// Every call encrypts, so passing a value taken from getUpass encrypts it a second time
		// rather than keeping it.
		this.upass = CryptoUtils.encrypt(upass);
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPhone() {
		return phone;
	}
	public void setBio(String bio) {
		this.bio = bio;
	}
	public String getBio() {
		return bio;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setJob(String job) {
		this.job = job;
	}


	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Reads the fields directly and omits token, level, vip and bio; the avatar value appears
	 * under the label avator.
	 */
	@Override
	public String toString() {
		return "User [userId=" + userId + ", userName=" + userName + ", uname="
				+ uname + ", email=" + email + ", upass=" + upass + ", avator="
				+ avatar + ", sex=" + sex + ", location=" + location
				+ ", phone=" + phone + ", job=" + job + ", tag=" + tag + "]";
	}
}
