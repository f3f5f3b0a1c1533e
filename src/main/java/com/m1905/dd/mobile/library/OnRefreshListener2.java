package com.m1905.dd.mobile.library;

/**
 * Hears the pulls of a PullToRefreshBase: pull-down refreshes, pull-up loads more. Implementers
 * override one spelling of each; every spelling hands on to the next, so the view calls the
 * first and reaches the one overridden.
 */
public interface OnRefreshListener2 {

	default void onPullDownToRefresh(PullToRefreshBase refreshView) {
		onPullDownToRefresh((RefreshEvent) refreshView);
	}

	default void onPullDownToRefresh(RefreshEvent event) {
		onPullDownRefresh(event);
	}

	default void onPullDownRefresh(RefreshEvent event) {
		onRefresh(event);
	}

	default void onRefresh(RefreshEvent event) {
	}

	default void onPullUpToRefresh(PullToRefreshBase refreshView) {
		onPullUpToRefresh((RefreshEvent) refreshView);
	}

	default void onPullUpToRefresh(RefreshEvent event) {
		onPullUpRefresh(event);
	}

	default void onPullUpRefresh(RefreshEvent event) {
		onLoadMore(event);
	}

	default void onLoadMore(RefreshEvent event) {
	}
}
