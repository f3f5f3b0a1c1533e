/*
 * Returns the RelationFilm tapped in HotVideoAct's result list to the caller under "key_value"
 * with RESULT_CANCELED, then finishes the activity.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.dd.mobile.model.RelationFilm;

class HotVideoItemClickListener implements AdapterView.OnItemClickListener {

	final HotVideoAct activity;

	HotVideoItemClickListener(HotVideoAct activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.hideKeyboard();
		// An id of -1 marks a row with no adapter item, such as a header or footer; such taps only
		// hide the keyboard.
		if (id == -1L)
			return;
		// Uses the row id as an index into listAdapter, so item ids must match item indices.
		RelationFilm obj = (RelationFilm) activity.listAdapter.getItem(
				(int) id);
		Intent intent = new Intent();
		intent.putExtra("key_value", obj);
		activity.setResult(Activity.RESULT_CANCELED, intent);
		activity.finish();
	}
}
