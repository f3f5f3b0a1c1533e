package com.m1905.dd.mobile.share;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A tile of the share grid that is no platform: its own icon, title and click listener.
 */
class ShareItem {
	Bitmap icon;
	String title;
	View.OnClickListener listener;
}
