/*
 * Opens DingDingPubAct from HomePageAct with startActivityForResult and request code 88, the same
 * launch as the other publish listeners.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;

class PublishFabClickListener implements View.OnClickListener {

	final HomePageAct activity;

	PublishFabClickListener(HomePageAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, DingDingPubAct.class);
		activity.startActivityForResult(intent, 88);
	}
}
