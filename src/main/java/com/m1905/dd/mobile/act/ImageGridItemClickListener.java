/*
 * A click on any item in ImageGridActivity's grid only makes its adapter redraw; the position and
 * id are not used.
 */
package com.m1905.dd.mobile.act;

import android.view.View;
import android.widget.AdapterView;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;

	ImageGridItemClickListener(ImageGridActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView arg0, View view, int pos, long id) {
		activity.adapter.notifyDataSetChanged();
	}
	
}
