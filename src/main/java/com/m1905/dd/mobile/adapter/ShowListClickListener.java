/*
 * Opens the cinema list dialog for the BaseExercise tagged on the clicked cinema text, but only
 * with more than one cinema, matching getView's indicator rule. A missing tag or a null list does
 * nothing.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.BaseExercise;

import java.util.List;

class ShowListClickListener implements View.OnClickListener {
	
	final ResultListAdapter owner;
	
	ShowListClickListener(ResultListAdapter resultListAdapter) {
		this.owner = resultListAdapter;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		BaseExercise obj = null;
		List locations = null;
		if (tag != null) {
			obj = (BaseExercise) tag;
			locations = obj.getLstActCinema();
		}
		if (locations == null || locations.size() <= 1) {
			return;
		}
		owner.showListDialog(obj);
	}
}
