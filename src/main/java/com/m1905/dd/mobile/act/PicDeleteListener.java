/*
 * Confirms deletion of the photo currently shown in PicPhotoAct's pager, acting only on the
 * positive button. Deleting the last remaining page resets the shared static image state and
 * closes the activity. Otherwise the current index is removed from each parallel list and the
 * adapter is refreshed.
 */
package com.m1905.dd.mobile.act;

import android.content.DialogInterface;

import com.m1905.dd.mobile.config.AppPaths;
import com.m1905.dd.mobile.util.DataManager;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;

/**
 * Handles the delete-confirm dialog; only the positive button deletes.
 */
class PicDeleteListener implements DialogInterface.OnClickListener {//the dialog listener for the delete

	final PicPhotoAct activity;

	PicDeleteListener(PicPhotoAct photoAct) {
		this.activity = photoAct;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// Removing the only page would leave an empty pager, so all loader and task state is
			// reset instead.
			if (activity.pageViews.size() == 1) {
				ScaledBitmapLoader.bitmaps.clear();
				ScaledBitmapLoader.paths.clear();
				AppPaths.pendingTasks.clear();
				ScaledBitmapLoader.loadCount = 0;
				DataManager.clearAll();
				activity.finish();
			} else {
				// Takes the text between the last slash and the last dot of the thumbnail path,
				// e.g. "/a/b/img7.jpg" gives "img7". It must be read before the lists below shift.
				String fileName = ((String) activity.thumbList.get(activity.pagePosition)).substring(((String) activity.thumbList.get(activity.pagePosition)).lastIndexOf("/") + 1,
						((String) activity.thumbList.get(activity.pagePosition)).lastIndexOf("."));
				// The same pagePosition is removed from photoList, thumbList, pendingTasks and
				// pageViews, which keeps those lists index-aligned.
				activity.photoList.remove(activity.pagePosition);
				activity.thumbList.remove(activity.pagePosition);
				AppPaths.pendingTasks.remove(activity.pagePosition);
				activity.fileNames.add(fileName);
				activity.selectedIndex--;
				activity.photoPager.removeAllViews();// this's important to
														// delete the pic at
														// the display
				activity.pageViews.remove(activity.pagePosition);
				activity.pagerAdapter.setImages(activity.pageViews);
				activity.pagerAdapter.notifyDataSetChanged();
			}
			break;
		}

	}
}
