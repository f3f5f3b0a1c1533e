/*
 * Opens DetailExerciseAct for a tapped entry in MessageAct's list. It passes the exercise and the
 * rbnMyActivities id as extras and starts with request code 104.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseExercise;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageAct activity;

	MessageItemClickListener(MessageAct messageactivity) {
		activity = messageactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The row id, not the position, indexes items. An id of -1 means the row has no item, and
		// it is skipped.
		if (l != -1L) {
			BaseExercise baseexercise = (BaseExercise) activity.items.get((int) l);
			Intent intent = new Intent();
			intent.putExtra("key_value", baseexercise);
			intent.putExtra("key_type", R.id.rbnMyActivities);
			intent.setClass(activity, DetailExerciseAct.class);
			// Request code 104 marks this detail screen's result when it comes back to MessageAct.
			activity.startActivityForResult(intent, 104);
		}
	}
}
