/*
 * Reloads WeiboListFragment from page 1 through refresh() when its empty view is tapped.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final WeiboListFragment fragment;

	RetryClickListener(WeiboListFragment weiboListFragment) {
		fragment = weiboListFragment;
	}

	public void onClick(View v) {
		fragment.refresh();
	}

}
