package com.m1905.dd.mobile.share;

import android.view.View;

/**
 * What a ShareGridView is built from: the panel it sits in (its context and columns) and the
 * listener of its tiles.
 */
class ShareConfig {
	final SharePanel grid;
	final View.OnClickListener itemClickListener;

	ShareConfig(SharePanel grid, View.OnClickListener itemClickListener) {
		this.grid = grid;
		this.itemClickListener = itemClickListener;
	}
}
