/*
 * Item handler for SignInAct's image grid. The cell after the last loaded image opens the photo
 * menu, and any other cell opens PicPhotoAct at that index under "ID".
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.dd.mobile.util.ScaledBitmapLoader;

class SignInItemClickListener implements AdapterView.OnItemClickListener {
	final SignInAct activity;

	SignInItemClickListener(SignInAct signInAct) {
		this.activity = signInAct;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.hideAllPanels();
		// With 3 bitmaps, positions 0 to 2 open the viewer and position 3 is the add cell.
		if (position == ScaledBitmapLoader.bitmaps.size()) {
			activity.showPhotoDialog();
		} else {
			Intent intent = new Intent(activity, PicPhotoAct.class);
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}
	}
}
