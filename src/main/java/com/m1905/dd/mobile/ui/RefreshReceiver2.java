/*
 * Reloads WeiboListFragment from page 1 whenever a broadcast with the com.greatFragment action
 * arrives. The fragment registers this receiver on the host activity in onAttach and unregisters
 * it in onDetach.
 */
package com.m1905.dd.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver2 extends BroadcastReceiver {
	final WeiboListFragment fragment;

	RefreshReceiver2(WeiboListFragment weiboListFragment) {
		fragment = weiboListFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.refresh();

	}
}
