package com.m1905.dd.mobile.model;

public class BaseBean extends Result {
	
	private String errorMsg;
	
	/**
	 * token can only be set here. It is protected so subclasses may read it.
	 */
	protected String token;
	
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
}
