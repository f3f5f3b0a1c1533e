/*
 * Handles a tap on a row's like area: rapid repeated taps are refused with a toast; otherwise the
 * row position from the view's tag becomes the adapter's selected position and that post's like is
 * toggled.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.CallGuard;

class LikeClickListener implements OnClickListener {

	final FeedAdapter adapter;

	LikeClickListener(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (CallGuard.isRapidRepeat()) {
			AppUtils.showToast(adapter.activity, "请勿频繁操作");
		} else {
			adapter.selectedPosition = (Integer) v.getTag();
			BaseWeibo item = (BaseWeibo) adapter
					.getItem(adapter.selectedPosition);
			adapter.toggleLike(item);
		}
	}
}
