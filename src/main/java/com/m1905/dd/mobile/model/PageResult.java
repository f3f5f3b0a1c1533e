/*
 * Same layout as PageListResult: the page fields are only set, and getItems hands back a fresh
 * unstored empty list when items is null, so a list must be set before anything is added.
 */
package com.m1905.dd.mobile.model;

import java.util.ArrayList;
import java.util.List;

public class PageResult extends BaseBean {
	
	private int page;
	
	private int pageSize;
	
	private int total;
	
	private List items;
	
	public List getItems() {
		return items == null ? new ArrayList() : items;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
