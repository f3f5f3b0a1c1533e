/*
 * Handles the server reply to an activity verification request made from LoginAct. Both outcomes
 * first set the activity's activityCall field to null. A parsed reply with code 0 goes to
 * handleActionStatus, along with the exercise and index kept from construction. Any other reply,
 * and any network failure, shows a fixed message and finishes the activity.
 */
package com.m1905.dd.mobile.act;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.model.ActRelation;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppUtils;

class ActivityVerifyCallback extends ApiCallback {
	final LoginAct activity;
	final BaseExercise activityInfo;
	/**
	 * Position passed through unchanged to handleActionStatus; it is not read here.
	 */
	final int index;

	ActivityVerifyCallback(LoginAct act, BaseExercise exercise, int idx) {
		activity = act;
		activityInfo = exercise;
		index = idx;
	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		activity.activityCall = null;
		ActRelation actRelation = ResponseParser
				.parseUserRelatedResponse((String) apiresponse.result);
		// A null parse result and a nonzero code are handled alike: both end the screen rather
		// than continuing.
		if (actRelation != null && actRelation.getCode() == 0)
			activity.handleActionStatus(activityInfo, index, actRelation);
		else {
			AppUtils.showToast(activity, "\u6D3B\u52A8\u4FE1\u606F\u9A8C\u8BC1\u5931\u8D25");
			activity.finish();
		}
	}

	@Override
	public void onFailure(ApiError apierror, String s) {
		// Cleared before the toast and finish, matching the success path.
		activity.activityCall = null;
		AppUtils.showToast(activity, "\u6D3B\u52A8\u4FE1\u606F\u9A8C\u8BC1\u5931\u8D25");
		activity.finish();
	}
}
