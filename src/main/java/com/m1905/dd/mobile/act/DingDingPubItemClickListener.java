/*
 * Handles taps on the publish screen's photo grid: it hides open panels, then opens PicPhotoAct
 * for a picture or the picker dialog for the add cell.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.m1905.dd.mobile.util.ScaledBitmapLoader;

class DingDingPubItemClickListener implements OnItemClickListener {

	final DingDingPubAct activity;

	DingDingPubItemClickListener(DingDingPubAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.hideAllPanels();
		// The bitmap count marks the add cell, so the grid must list the pictures first and then
		// one add cell; e.g. with 2 pictures, position 2 opens the dialog and position 1 passes ID
		// 1.
		int max_count = ScaledBitmapLoader.bitmaps.size();
		// the item after the last picture opens the picker dialog
		if (position == max_count) {
			activity.showDialog();
		} else {
			Intent intent = new Intent(activity, PicPhotoAct.class);
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}
	}

}
