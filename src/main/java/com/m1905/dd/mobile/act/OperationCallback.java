/*
 * Handles the reply to an operation request. The refresh flag given at construction is passed to
 * applyPraiseResult whenever the request fails or returns a nonzero code; success sets result 1
 * and toasts success.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.exception.ApiError;

class OperationCallback extends ApiCallback {

	/**
	 * Passed unchanged to applyPraiseResult on failure and read nowhere else in this class.
	 */
	final boolean refresh;

	final DetailExerciseAct activity;

	OperationCallback(DetailExerciseAct activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.uiHandler.sendEmptyMessage(99);
		BaseBean response2 = ResponseParser
				.parseBaseResponse((String) response.body);
		if (response2 == null
				|| response2.getCode() != 0) {
			AppUtils.showToast(activity, "操作失败");
			activity.applyPraiseResult(refresh);
		} else {
			activity.setResult(1);
			AppUtils.showToast(activity, "操作成功");
		}
	}

	@Override
	public void onFailure(ApiError error, String message) {
		activity.uiHandler.sendEmptyMessage(99);
		AppUtils.showToast(activity, "操作失败");
		activity.applyPraiseResult(refresh);
	}
}
