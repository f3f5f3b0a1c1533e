/*
 * Loads the exercise's live statistics. On a parsed reply with code 0 it replaces the activity's
 * stats and sends message 0 so DetailExerciseHandler redraws the counts and countdown. On any
 * other outcome the previous stats stay in place and only the progress bar is hidden.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.model.ActInfo;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.exception.ApiError;

class DetailLoadCallback extends ApiCallback {
	final DetailExerciseAct activity;

	DetailLoadCallback(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.uiHandler.sendEmptyMessage(99);
		ActInfo response2 = ResponseParser
				.parseActivityStatsResponse((String) response.body);
		if (response2 != null
				&& response2.getCode() == 0) {
			activity.stats = response2;
			activity.updateHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onFailure(ApiError error, String message) {
		activity.uiHandler.sendEmptyMessage(99);
	}
}
