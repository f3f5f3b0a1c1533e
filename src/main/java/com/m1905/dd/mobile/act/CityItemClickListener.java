/*
 * Opens the area picker for a tapped city. The Area at the clicked position is read from the
 * activity's cityAdapter and sent as the "key_city" extra to AreaAct, started for result with
 * request code 100.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.dd.mobile.model.Area;

/**
 * 点击城市项
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityAct activity;

	CityItemClickListener(CityAct act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Area cityInfo = (Area) activity.cityAdapter.getItem(position);
		Intent intent = new Intent(activity, AreaAct.class);
		intent.putExtra("key_city", cityInfo);
		activity.startActivityForResult(intent, 100);
	}
}
