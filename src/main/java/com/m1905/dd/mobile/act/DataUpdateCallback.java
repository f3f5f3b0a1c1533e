/*
 * Handles a refresh of the user's relation to the exercise. The progress bar is hidden first. A
 * parsed relation with code 0 is toasted as success and passed to syncActivityStatus; a null
 * parse, a nonzero code or a network failure only toasts an update failure.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.model.ActRelation;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.exception.ApiError;

class DataUpdateCallback extends ApiCallback {

	final DetailExerciseAct activity;

	DataUpdateCallback(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.uiHandler.sendEmptyMessage(99);
		ActRelation relation = ResponseParser
				.parseUserRelatedResponse((String) response.body);
		if (relation == null || relation.getCode() != 0) {
			AppUtils.showToast(activity, "数据更新失败");
		} else {
			AppUtils.showToast(activity, "数据更新成功");
			activity.syncActivityStatus(relation);
		}
	}

	@Override
	public void onFailure(ApiError error, String message) {
		activity.uiHandler.sendEmptyMessage(99);
		AppUtils.showToast(activity, "数据更新失败");
	}
}
