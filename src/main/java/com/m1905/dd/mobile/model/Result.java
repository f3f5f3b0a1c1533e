/*
 * Status base for replies, with getCode as its only getter, and the callbacks treat code 0 as
 * success. message, detail and hint start as empty strings rather than null, and code starts at 0,
 * so a bean whose code was never set reads as success.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;

public class Result implements Serializable {

	private int code;
	
	private String message = "";
	
	private String detail = "";
	
	private String hint = "";
	
	public Result() {}
	

	public void setCode(int code) {
    	this.code = code;
    }

	public int getCode() {
    	return code;
    }

	public void setMessage(String message) {
    	this.message = message;
    }

	public void setDetail(String detail) {
    	this.detail = detail;
    }

	public void setHint(String hint) {
    	this.hint = hint;
    }
}
