/*
 * Handles the reply to a comment submitted from CommentAct. Both outcomes first send message 2 to
 * the activity's handler, which hides its progress bar. A reply that parses with code 0 shows the
 * server's message, sets RESULT_OK and closes the screen. Anything else shows a failure toast and
 * leaves the screen open.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

/***
 * 评论后的回调
 * 
 */
class CommentCallback extends ApiCallback {
	final CommentAct activity;

	CommentCallback(CommentAct act) {
		activity = act;
	}

	@Override
	public void onFailure(ApiError apiError, String errorMsg) {
		activity.handler.sendEmptyMessage(2);
		AppUtils.showToast(activity, "请检查网络");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// The progress bar is hidden before parsing, so it clears even when parseStatus returns
		// null.
		activity.handler.sendEmptyMessage(2);
		BaseBean follow = FollowParser
				.parseStatus((String) response.result);
		if (null != follow) {
			if (follow.getCode() == 0) {
				AppUtils.showToast(activity, follow.getErrorMsg());
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				AppUtils.showToast(activity, "评论失败");
			}
		} else {
			AppUtils.showToast(activity, "评论失败");
		}
	}
}
