/*
 * Handler for ImageGridActivity that acts only on message code 0 by showing a fixed toast; every
 * other code is ignored.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;

import com.m1905.dd.mobile.util.AppUtils;

class ImageGridHandler extends Handler {
	final ImageGridActivity activity;

	ImageGridHandler(ImageGridActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				AppUtils.showToast(activity, "最多选择3张照片");
				return;
		}
	}
}
