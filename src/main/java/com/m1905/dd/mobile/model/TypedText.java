/*
 * Reply pairing an int type with a text. The type can be read back, but the text has no getter
 * here.
 */
package com.m1905.dd.mobile.model;

public class TypedText extends BaseBean {
	
	private int type;
	
	private String text;

	public TypedText() {
	}

	public int getType() {
    	return type;
    }

	public void setType(int type) {
    	this.type = type;
    }

	public void setText(String text) {
    	this.text = text;
    }
}
