/*
 * On click, starts DingDingPubAct for a result with request code 88; PublishCallback there sets
 * result 1 after a successful post.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class DingDingPublishClickListener implements OnClickListener {

	final DingDingAct activity;

	DingDingPublishClickListener(DingDingAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.setClass(activity, DingDingPubAct.class);
		activity.startActivityForResult(intent, 88);
	}

}
