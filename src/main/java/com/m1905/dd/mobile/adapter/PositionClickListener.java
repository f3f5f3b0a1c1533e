/*
 * Turns the Integer position tag set in ResultListAdapter.createButtonRow back into an int (tag 3
 * becomes "3", then 3) and opens the action dialog for that row.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
	
	final ResultListAdapter owner;
	
	PositionClickListener(ResultListAdapter resultListAdapter) {
		this.owner = resultListAdapter;
	}

	@Override
	public void onClick(View v) {
		String posString = v.getTag().toString();
		int position = Integer.parseInt(posString);
		owner.showActionDialog(position);
		}
	}
