/*
 * Receiver bound to a DingDingDetailAct: on every broadcast it receives, it prints a line to
 * standard output and asks the activity to update its weibo counts.
 */
package com.m1905.dd.mobile.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DingDingBroadcastReceiver extends BroadcastReceiver {

	final DingDingDetailAct activity;

	DingDingBroadcastReceiver(DingDingDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context con, Intent intent) {
		System.out.println("接受广播");
		activity.updateWeiboCount();
	}
}
