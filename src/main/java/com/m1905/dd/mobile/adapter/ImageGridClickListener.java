/*
 * Opens the photo viewer when a grid cell is tapped. The grid holds the post's videos before its
 * pictures, so the video count is subtracted from the position: with one video and three pictures,
 * position 2 opens picture 1. Whenever videos exist, a tap on the first cell is ignored.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.m1905.dd.mobile.model.BaseWeibo;

class ImageGridClickListener implements OnItemClickListener {

	final FeedAdapter adapter;

	final GridView gridView;

	ImageGridClickListener(FeedAdapter adapter, GridView view) {
		this.adapter = adapter;
		this.gridView = view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {


		BaseWeibo post = (BaseWeibo) gridView.getTag();
		if (!(gridView.getCount() - post.getPics().size() != 0
				&& position == 0)) {
			adapter.openPhotoViewer(
					post.getPics(),
					position
							- (gridView.getCount() - post.getPics().size()));
		}
	}

}
