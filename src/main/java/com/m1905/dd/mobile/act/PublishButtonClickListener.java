/*
 * Opens DingDingPubAct from HomePageAct for a result with request code 88, so the publish screen's
 * result comes back to HomePageAct tagged 88.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;

class PublishButtonClickListener implements View.OnClickListener {

	final HomePageAct activity;

	PublishButtonClickListener(HomePageAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, DingDingPubAct.class);
		activity.startActivityForResult(intent, 88);
	}
}
