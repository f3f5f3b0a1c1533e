/*
 * Tapping the empty placeholder reloads the fans list from the start: nine items with reference 0.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

/**
 * 点击空布局事件
 */
class FansEmptyClickListener implements View.OnClickListener {
	final FansFragment owner;

	FansEmptyClickListener(FansFragment fragment) {
		owner = fragment;
	}

	public void onClick(View v) {
		owner.refreshFans(9, 0);
	}
}
