/*
 * Opens DingDingDetailAct for the tapped HomePageAct feed row and passes the matching BaseWeibo
 * under "key_value".
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.dd.mobile.model.BaseWeibo;

class DingDingItemClickListener2 implements AdapterView.OnItemClickListener {

	final HomePageAct activity;

	DingDingItemClickListener2(HomePageAct activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Indexes feedItems with the row id, not position, because position also counts header
		// rows; this relies on the adapter's ids being indices into feedItems.
		BaseWeibo item = (BaseWeibo) activity.feedItems.get((int) id);
		Intent intent = new Intent(activity, DingDingDetailAct.class);
		intent.putExtra("key_value", item);
		activity.startActivity(intent);
	}
}
