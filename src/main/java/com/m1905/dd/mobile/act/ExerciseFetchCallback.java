/*
 * Stores the parsed detail as the activity's winnerInfo, and resets it to null unless the parse
 * succeeded with code 0.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.exception.ApiError;

class ExerciseFetchCallback extends ApiCallback {

	final DetailExerciseAct activity;

	ExerciseFetchCallback(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.winnerInfo = ResponseParser
				.parseMovieDetail((String) response.body);
		if (activity.winnerInfo == null
				|| activity.winnerInfo.getCode() != 0) {
			activity.winnerInfo = null;
		}
	}

	/**
	 * A network failure leaves any earlier winnerInfo untouched and, unlike the other callbacks,
	 * does not hide the progress bar.
	 */
	@Override
	public void onFailure(ApiError error, String message) {
	}
}
