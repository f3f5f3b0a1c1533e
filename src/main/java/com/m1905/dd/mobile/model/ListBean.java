/*
 * Reply holding a list. When no list is set, getItems returns a fresh empty list on each call, so
 * adds to it are lost.
 */
package com.m1905.dd.mobile.model;

import java.util.ArrayList;
import java.util.List;

public class ListBean extends BaseBean {
	
	private List items;

	public List getItems() {
		return items == null ? new ArrayList() : items;
	}
	
	public void setItems(List items) {
		this.items = items;
	}
}
