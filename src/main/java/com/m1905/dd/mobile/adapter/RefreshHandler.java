/*
 * Redraws the image grid when a message with what 1 arrives. Other codes only reach the default
 * handler.
 */
package com.m1905.dd.mobile.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final ImageGridAdapter adapter;

	RefreshHandler(ImageGridAdapter imageGridAdapter) {
		this.adapter = imageGridAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
