/*
 * Maps a tap in a post's media grid to a picture index and opens the photo viewer; the grid lists
 * videos first, then pictures.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.m1905.dd.mobile.model.BaseWeibo;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		BaseWeibo targetItem = (BaseWeibo) gridView.getTag();
		// Video count is grid cells minus pictures; with 1 video and 3 pictures that is 4-3=1, so
		// cell 2 opens picture 1, and a tap on cell 0 does nothing.
		if (gridView.getCount() - targetItem.getPics().size() != 0) { // 有视频
			if (position == 0) { // 视频
			} else {
				adapter.openPhotoViewer(
						targetItem.getPics(),
						position - (gridView.getCount() - targetItem
								.getPics().size()));
			}
		} else { // 无视频
			adapter.openPhotoViewer(targetItem.getPics(), position);
		}
	}
	
	final DingDingAdapter adapter;

	private GridView gridView;

	PhotoItemClickListener(DingDingAdapter dingDingAdapter, GridView gridView) {
		adapter=dingDingAdapter;
		this.gridView = gridView;
	}
	
}
