/*
 * Handles a tap on a row's like area. Taps that CallGuard reports as rapid repeats are rejected
 * with a toast; otherwise the tagged position is saved in clickedPosition, and the post there is
 * sent to toggleLike.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.CallGuard;

class LikeClickListener2 implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (CallGuard.isRapidRepeat()) {
			AppUtils.showToast(adapter.activity, "请勿频繁操作");
			return;
		}
		adapter.clickedPosition = ((Integer) v.getTag());
		BaseWeibo item = (BaseWeibo) adapter.getItem(adapter.clickedPosition);
		adapter.toggleLike(item);
	}

	final DingDingAdapter adapter;
	LikeClickListener2(DingDingAdapter dingDingAdapter) {
		adapter=dingDingAdapter;
	}
}
