/*
 * Switch listener that turns push notifications on or off through PushTagUtil and saves the choice
 * with AccountStore.
 */
package com.m1905.dd.mobile.act;

import android.widget.CompoundButton;

import com.push.sdk.api.PushTagUtil;
import com.m1905.dd.mobile.util.AccountStore;

import java.util.ArrayList;
import java.util.List;

class SettingsPushListener implements CompoundButton.OnCheckedChangeListener {//listener of setting push notification

	final SettingsAct activity;

	SettingsPushListener(SettingsAct settingsAct) {
		this.activity = settingsAct;
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		List<String> tags1 = new ArrayList<String>();
		tags1.add("online_off");
		List<String> tags2 = new ArrayList<String>();
		tags2.add("online_on");

		// The online_on and online_off tags are kept exclusive: each branch removes the opposite
		// tag before adding its own, then resumes or stops push.
		if (isChecked) {
			PushTagUtil.removeTags(activity.getApplicationContext(), tags1);
			PushTagUtil.addTags(activity.getApplicationContext(), tags2);
			PushTagUtil.resumePush(activity.getApplicationContext());
		} else {
			PushTagUtil.removeTags(activity.getApplicationContext(), tags2);
			PushTagUtil.addTags(activity.getApplicationContext(), tags1);
			PushTagUtil.stopPush(activity.getApplicationContext());
		}
		// The stored flag is written on every change, whichever branch ran.
		AccountStore.savePushEnabled(activity, isChecked);
	}
}
