/*
 * Opens DetailExerciseAct for a tapped row of ActLikeFragment's dataList. It passes the matching
 * BaseExercise and R.id.list_item as extras and starts the activity through the fragment for a
 * result with request code 100.
 */
package com.m1905.dd.mobile.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.act.DetailExerciseAct;
import com.m1905.dd.mobile.model.BaseExercise;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final ActLikeFragment fragment;

	ItemClickListener(ActLikeFragment actLikeFragment) {
		fragment = actLikeFragment;
	}

	public void onItemClick(AdapterView adapterview, View view, int pos, long id) {
		if (id == -1) {

		} else {
			// The row id, not the position, is cast to int and used as the index into dataList. An
			// id of -1 skips the launch.
			BaseExercise exercise = (BaseExercise) fragment.dataList.get((int) id);
			Intent intent = new Intent();
			intent.putExtra("key_value", exercise);
			intent.putExtra("key_type", R.id.list_item);
			intent.setClass(fragment.getActivity(), DetailExerciseAct.class);
			fragment.startActivityForResult(intent, 100);
		}
	}
}
