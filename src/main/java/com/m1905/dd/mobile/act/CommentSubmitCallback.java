/*
 * Receives the result of submitting a comment. Start and transfer progress are only logged. A
 * parsed status with code 0 clears the input, toasts the server's message, sets result 1 and
 * closes the screen. Every other outcome hides the progress indicator and toasts a comment
 * failure.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.exception.ApiError;
import com.umeng.analytics.MobclickAgent;

class CommentSubmitCallback extends ApiCallback {
	final CommentScoreAct activity;

	CommentSubmitCallback(CommentScoreAct activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		AppLogger.info("conn...");
	}

	@Override
	public void onLoading(long totalSize, long reply, boolean isUpload) {
		if (isUpload) {
			AppLogger.info("upload: " + reply + "/" + totalSize);
		} else {
			AppLogger.info("reply: " + reply + "/" + totalSize);
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.hideProgress();
		BaseBean bean = FollowParser.parseStatus((String) response.body);
		if (bean != null) {
			if (bean.getCode() == 0) {
				MobclickAgent.onEvent(activity, "actComment");
				activity.contentEdit.setText("");
				AppUtils.showToast(activity, bean.getErrorMsg());
				activity.setResult(1);
				activity.finish();
			} else {
				AppUtils.showToast(activity, "点评失败");
			}
		} else {
			AppUtils.showToast(activity, "点评失败");
		}
	}

	@Override
	public void onFailure(ApiError error, String message) {
		activity.hideProgress();
		AppLogger.error(message);
		AppUtils.showToast(activity, "点评失败");
	}
}
