/*
 * Paged reply whose getItems returns a new, unstored empty list on each call when none is set, so
 * adds to it are lost. Page, pageSize and total are only set here.
 */
package com.m1905.dd.mobile.model;

import java.util.ArrayList;
import java.util.List;

public class PageListResult extends BaseBean {
	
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
