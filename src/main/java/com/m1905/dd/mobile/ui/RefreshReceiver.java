/*
 * Broadcast receiver that calls refresh on the fragment given to its constructor for every intent
 * it receives, ignoring the intent's contents.
 */
package com.m1905.dd.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	final DingDingDetailFragment owner;

	RefreshReceiver(DingDingDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refresh();
	}

}
