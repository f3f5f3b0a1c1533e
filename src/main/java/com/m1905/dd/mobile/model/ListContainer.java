/*
 * Serializable list wrapper. When no list was given, getItems creates and stores an empty one on
 * the first call, so callers never get null.
 */
package com.m1905.dd.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListContainer implements Serializable {
	
	private List items;
	
	public ListContainer() {}
	
	public ListContainer(List items) {
		this.items = items;
	}

	public List getItems() {
		if(items == null) {
			items = new ArrayList();
		}
		return items;
	}
}
