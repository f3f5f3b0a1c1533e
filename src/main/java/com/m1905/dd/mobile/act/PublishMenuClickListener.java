/*
 * Starts DingDingPubAct for a result from HomePageAct with request code 88, so its result returns
 * under that code like the other publish entry points.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;

class PublishMenuClickListener implements View.OnClickListener {

	final HomePageAct activity;

	PublishMenuClickListener(HomePageAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, DingDingPubAct.class);
		activity.startActivityForResult(intent, 88);
	}
}
