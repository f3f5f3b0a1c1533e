/*
 * Common reply base: it adds the server's error message, a token and three ids to Result's status
 * code. Only getErrorMsg reads back here, and the callbacks show its text in a toast when it is
 * nonempty. The token is protected, so subclasses can read it.
 */
package com.m1905.dd.mobile.model;

public class BaseBean extends Result {
	
	private String errorMsg;
	
	protected String token;

	/** The did, sid and uid of the reply's "res" object. */
	private String did;

	private String sid;

	private String uid;
	
	public BaseBean() {
	}

	public String getErrorMsg() {
    	return errorMsg;
    }

	public void setErrorMsg(String errorMsg) {
    	this.errorMsg = errorMsg;
    }

	public void setToken(String token) {
    	this.token = token;
    }

	public void setDid(String did) {
		this.did = did;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
