/*
 * Handles the server reply to a join request from the exercise detail screen. Both outcomes first
 * hide the progress bar with message 99. A parsed code of 0 sets result 1, logs an analytics event
 * and toasts success; anything else toasts a failure and resets the join flag to false.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.exception.ApiError;
import com.umeng.analytics.MobclickAgent;

class AttendCallback extends ApiCallback {

	final DetailExerciseAct activity;

	AttendCallback(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.uiHandler.sendEmptyMessage(99);
		BaseBean response2 = ResponseParser
				.parseBaseResponse((String) response.body);
		// A null parse result and a nonzero code are handled the same way as a network failure.
		if (response2 == null
				|| response2.getCode() != 0) {
			AppUtils.showToast(activity, "操作失败");
			activity.updateJoinFlag(false);
		} else {
			activity.setResult(1);
			MobclickAgent.onEvent(activity, "actAttend");
			AppUtils.showToast(activity, "操作成功");
		}
	}

	@Override
	public void onFailure(ApiError error, String message) {
		activity.uiHandler.sendEmptyMessage(99);
		AppUtils.showToast(activity, "操作失败");
		activity.updateJoinFlag(false);
	}
}
