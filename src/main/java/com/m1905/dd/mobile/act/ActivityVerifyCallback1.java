/*
 * Handles the reply to an activity verification request made from LoginAct1. Both outcomes first
 * set its activityVerifyRequest field to null. A parsed reply with code 0 opens the item through
 * openActivityForItem, with the exercise and index given at construction. A failed parse, a
 * nonzero code or a network failure shows a toast and finishes the activity.
 */
package com.m1905.dd.mobile.act;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.model.ActRelation;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppUtils;

class ActivityVerifyCallback1 extends ApiCallback {
	final LoginAct1 activity;
	final BaseExercise activityInfo;
	final int index;

	ActivityVerifyCallback1(LoginAct1 act, BaseExercise exercise, int idx) {
		activity = act;
		activityInfo = exercise;
		index = idx;
	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		activity.activityVerifyRequest = null;
		ActRelation actRelation = ResponseParser
				.parseUserRelatedResponse((String) apiresponse.result);
		// A null parse result falls into the same branch as a nonzero code.
		if (actRelation != null && actRelation.getCode() == 0)
			activity.openActivityForItem(activityInfo, index, actRelation);
		else {
			AppUtils.showToast(activity, "活动信息验证失败");
			activity.finish();
		}
	}

	@Override
	public void onFailure(ApiError apierror, String s) {
		activity.activityVerifyRequest = null;
		AppUtils.showToast(activity, "活动信息验证失败");
		activity.finish();
	}
}
