/*
 * Plain serializable holder with public fields: selected starts false and the strings start null.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;

public class SelectableItem implements Serializable {
	
	public String name; // 名称
	
	public String code; //  代码
	
	public String desc; // 描述
	
	public boolean selected = false;
}
