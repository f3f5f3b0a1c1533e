/*
 * Paged reply whose getItems creates and keeps an empty list when none was set, so later adds to
 * the returned list persist. Page, pageSize and total are only set here.
 */
package com.m1905.dd.mobile.model;

import java.util.ArrayList;
import java.util.List;

public class LazyPageResult extends BaseBean {
	
	private int page;
	
	private int pageSize;
	
	private int total;
	
	private List items;

	public List getItems() {
		if(items == null) {
			items = new ArrayList();
		}
		return items;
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
