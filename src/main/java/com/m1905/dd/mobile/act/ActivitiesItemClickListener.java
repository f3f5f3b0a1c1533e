/*
 * Opens the detail screen for a tapped activity row. The row id indexes the activity's activities
 * list, and the chosen item goes as the "key_value" extra to DetailExerciseAct, started for result
 * with request code 104.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.dd.mobile.model.BaseExercise;

/**
 * 点击活动项
 */
class ActivitiesItemClickListener implements AdapterView.OnItemClickListener {
	final ActivitiesAct activity;

	ActivitiesItemClickListener(ActivitiesAct act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows whose id is -1 are ignored. Any other id is cast to int and used directly as the
		// list index, so the adapter's ids must match positions in activities.
		if (id != -1) {
			BaseExercise activitiesInfo = (BaseExercise) activity.activities
					.get((int) id);
			Intent intent = new Intent();
			intent.putExtra("key_value", activitiesInfo);
			intent.setClass(activity, DetailExerciseAct.class);
			activity.startActivityForResult(intent, 104);
		}
	}
}
