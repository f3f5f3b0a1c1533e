/*
 * Handles the server reply to a follow or unfollow request: it parses a status, shows a toast, and
 * on success records the relation in the static HomePageAct.sessionInfo. It then posts message 1
 * (followed) or 2 (not followed) to the activity's handler so the header buttons can be restyled.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class FollowRequestCallback extends ApiCallback {

	final HomePageAct activity;
	final String userId;
	/**
	 * 1 means follow and 0 means unfollow; any other value still updates sessionInfo but sends no
	 * message and shows no toast.
	 */
	final int followAction;

	FollowRequestCallback(HomePageAct activity, String userId, int followAction) {
		this.activity = activity;
		this.userId = userId;
		this.followAction = followAction;
	}

	@Override
	public void onFailure(ApiError error, String errorMessage) {
		AppUtils.showToast(activity, "操作失败");
		return;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// A null result means the reply could not be parsed and is reported like a failure, with
		// the generic toast.
		final BaseBean result = FollowParser.parseStatus((String) response.result);
		if (result == null || result.getCode() != 0) {
			AppUtils.showToast(activity, result == null ? "操作失败" : result.getErrorMsg());
		} else {
			// Replaces the shared sessionInfo instead of editing it, so it holds only the latest
			// successful change.
			HomePageAct.sessionInfo = new Attention();
			HomePageAct.sessionInfo.setUserId(userId);
			HomePageAct.sessionInfo.setUname(activity.profile.getUname2());
			HomePageAct.sessionInfo.setAvatar(activity.profile.getAvator2());
			HomePageAct.sessionInfo.setIsFriend(followAction);
			if (followAction == 1) {
				activity.handler.sendEmptyMessage(1);
				AppUtils.showToast(activity, "关注成功");
			} else if (followAction == 0) {
				activity.handler.sendEmptyMessage(2);
				AppUtils.showToast(activity, "取消关注成功");
			}
		}
	}
}
