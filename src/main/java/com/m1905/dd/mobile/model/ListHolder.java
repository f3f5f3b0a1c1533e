package com.m1905.dd.mobile.model;

import java.util.ArrayList;
import java.util.List;

public class ListHolder extends BaseBean {
	private List items;
	// Returns a fresh empty list without storing it when no items are set.
	public List getItems() {
		// Anything added to this fresh list is lost, because it is never stored. Call setItems
		// first if the list needs to keep additions.
		return items==null?new ArrayList():items;
	}
	public void setItems(List items) {
		this.items = items;
	}
}
