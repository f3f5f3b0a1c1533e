/*
 * Handles the reply submission response. It first hides ReplyAct's progress through its handler.
 * It then closes the activity with result 1 when the parsed code is 0, or shows an error toast.
 */
package com.m1905.dd.mobile.act;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppUtils;

class ReplySubmitCallback extends ApiCallback {//in submit step

	final ReplyAct activity;

	ReplySubmitCallback(ReplyAct replyAct) {
		this.activity = replyAct;
	}

	@Override
	public void onFailure(ApiError error, String msg) {
		activity.handler.sendEmptyMessage(2);
		AppUtils.showToast(activity, "请检查网络");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.handler.sendEmptyMessage(2);
		BaseBean status = FollowParser.parseStatus((String) response.body);
		if (status != null) {
			// On success the server's message is shown. A non-zero code or a body that does not
			// parse shows a fixed failure text.
			if (status.getCode() == 0) {
				AppUtils.showToast(activity, status.getErrorMsg());
				activity.setResult(1);
				activity.finish();
			} else {
				AppUtils.showToast(activity, "评论失败");
			}
		} else {
			AppUtils.showToast(activity, "评论失败");
		}
	}
}
