/*
 * Area subtype that adds a list. When no list is set, getList creates an empty one and keeps it,
 * so it is never null.
 */
package com.m1905.dd.mobile.model;

import java.util.ArrayList;
import java.util.List;

public class ListData extends Area {
	
	private List list;

	public void setList(List list) {
    	this.list = list;
    }

	public List getList() {
		if(list == null) {
			list = new ArrayList();
		}
    	return list;
    }
}
