/*
 * Runs ForwardListFragment.refresh for each broadcast it receives; onReceive runs on the main
 * thread, so refresh can change the list and its views directly.
 */
package com.m1905.dd.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ForwardRefreshReceiver extends BroadcastReceiver {
	final ForwardListFragment owner;

	ForwardRefreshReceiver(ForwardListFragment dingWeiboFragment) {
		owner = dingWeiboFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refresh();
	}
}
