/*
 * Hides HotVideoAct's soft keyboard once the user starts dragging or flinging the list; coming to
 * rest does nothing, and the onScroll callback is empty.
 */
package com.m1905.dd.mobile.act;

import android.widget.AbsListView;

class HotVideoScrollListener implements AbsListView.OnScrollListener {

	final HotVideoAct activity;

	HotVideoScrollListener(HotVideoAct activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Both moving states do the same thing; SCROLL_STATE_IDLE matches no case and is ignored.
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.hideKeyboard();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			activity.hideKeyboard();
			break;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
