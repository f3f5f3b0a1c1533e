/*
 * Handles the server reply to a follow or unfollow POST from FollowAdapter. It logs progress and,
 * on a zero status code, writes the requested state into the row chosen at construction and
 * redraws the list.
 */
package com.m1905.dd.mobile.adapter;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;

class FollowCallback2 extends ApiCallback {
	final FollowAdapter owner;
	final int followType;
	/**
	 * The row that was selected when the request was made.
	 */
	private final Attention target;

	FollowCallback2(FollowAdapter followAdapter, int type) {
		super();
		this.owner = followAdapter;
		this.followType = type;
		// Captured now rather than when the reply arrives, because the listeners overwrite
		// selectedPosition on every tap.
		this.target = (Attention) followAdapter.items.get(followAdapter.selectedPosition);
	}

	@Override
	public void onStart() {
		AppLogger.info("conn...");
	}

	@Override
	public void onLoading(final long count, final long callCount, final boolean isUpload) {
		if (isUpload) {
			// Progress is logged as done/total, e.g. "reply: 512/2048".
			AppLogger.info("upload: " + callCount + "/" + count);
		} else {
			AppLogger.info("reply: " + callCount + "/" + count);
		}
	}

	@Override
	public void onFailure(final ApiError error, final String msg) {
		AppLogger.error(msg);
		AppUtils.showToast(owner.context.getApplicationContext(), "操作失败");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		final String data = (String) response.result;
		BaseBean status = FollowParser.parseStatus(data);

		// A null parse result and any nonzero code both take the failure branch.
		if (status != null && status.getCode() == 0) {
			AppUtils.showToast(owner.context.getApplicationContext(), "操作成功");
			// Updates the row selected when the request was made, even if another row was tapped
			// since.
			Attention follow = target;
				// followType becomes the new isFriend, so notifyDataSetChanged redraws the button
				// with the opposite label.
				follow.setIsFriend(followType);
			owner.notifyDataSetChanged();
		} else {
			AppUtils.showToast(owner.context.getApplicationContext(), status != null ? status.getErrorMsg() : "操作失败");
		}

	}

}
