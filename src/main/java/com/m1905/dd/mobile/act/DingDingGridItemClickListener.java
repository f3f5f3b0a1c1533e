/*
 * Maps a tapped grid cell to a picture index and opens the activity's photo viewer at it.
 */
package com.m1905.dd.mobile.act;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.m1905.dd.mobile.model.BaseWeibo;

class DingDingGridItemClickListener implements OnItemClickListener {

	final DingDingDetailAct activity;
	final GridView gridView;

	DingDingGridItemClickListener(DingDingDetailAct activity, GridView gridView) {
		this.activity = activity;
		this.gridView = gridView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The grid's tag must hold the BaseWeibo it shows; cells beyond the picture count come
		// first and are subtracted, e.g. 4 cells and 3 pictures make position 2 open picture 1 and
		// position 0 open nothing.
		BaseWeibo tag = (BaseWeibo) gridView.getTag();
		// a leading non-picture item is skipped
		if (gridView.getCount() - tag.getPics().size() == 0 || position != 0) {
			activity.openPhotoViewer(tag.getPics(),
					position - (gridView.getCount() - tag.getPics().size()));
		}
	}

}
