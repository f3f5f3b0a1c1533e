/*
 * Opens DingDingDetailAct for a tapped feed row and passes that row's BaseWeibo as the key_value
 * extra.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.m1905.dd.mobile.model.BaseWeibo;

class DingDingItemClickListener implements OnItemClickListener {

	final DingDingAct activity;

	DingDingItemClickListener(DingDingAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View v, int position, long id) {
		// The adapter's item id, not the position, indexes items, so ids must equal list indexes.
		BaseWeibo info = (BaseWeibo) activity.items.get((int) id);
		Intent intent = new Intent(activity, DingDingDetailAct.class);
		intent.putExtra("key_value", info);
		activity.startActivity(intent);
	}

}
