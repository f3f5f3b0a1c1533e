package com.m1905.dd.mobile.share;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The share panel: a vertical stack holding the heading and the grid of share targets.
 */
class SharePanel extends LinearLayout {
	/** Tiles in a row of the grid. */
	final int columns;

	SharePanel(Context context, int columns) {
		super(context);
		this.columns = columns;
		setOrientation(VERTICAL);
	}
}
