package com.m1905.dd.mobile.model;

/**
 * A page of followings, fans or found users (Attention items) from FollowParser. It also keeps
 * the total and the page size, which give the number of pages.
 */
public class FollowListResponse extends PageResult {

	private int total;

	private int pageSize;

	@Override
	public void setTotal(int total) {
		super.setTotal(total);
		this.total = total;
	}

	@Override
	public void setPageSize(int pageSize) {
		super.setPageSize(pageSize);
		this.pageSize = pageSize;
	}

	/** ceil(total / pageSize), e.g. 10 users in pages of 9 make 2; 0 while either is unknown. */
	public int getTotalPages() {
		return total > 0 && pageSize > 0 ? (total + pageSize - 1) / pageSize : 0;
	}
}
