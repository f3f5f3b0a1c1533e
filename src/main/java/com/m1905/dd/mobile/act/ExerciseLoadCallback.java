/*
 * Loads the exercise itself and, on success, sets up the whole detail screen; an empty, unparsable
 * or failed reply shows an error state instead.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.ExerciseWrapper;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.exception.ApiError;

class ExerciseLoadCallback extends ApiCallback {

	final DetailExerciseAct activity;

	ExerciseLoadCallback(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The progress bar is shown at request start and hidden again by message 99 on either
		// outcome.
		activity.uiHandler.sendEmptyMessage(100);
		activity.hideLoading();
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.uiHandler.sendEmptyMessage(99);
		ExerciseWrapper wrapper = ResponseParser
				.parseActivityDetailResponse((String) response.body);
		if (wrapper == null
				|| wrapper.getCode() != 0
				|| wrapper.getExercise() == null) {
			activity.showErrorState(activity.getString(R.string.failed_content_empty), R.drawable.fail_xiaodian_gray);
		} else {
			// The field is set first because bindActivity is given it and CountdownTask reads it
			// on every tick once startCountdown runs.
			activity.activity = wrapper.getExercise();
			activity.initTabs();
			activity.initPager();
			activity.loadParticipants();
			activity.bindActivity(activity.activity);
			activity.startCountdown();
			activity.loadVideo();
		}
	}

	@Override
	public void onFailure(ApiError error, String message) {
		activity.uiHandler.sendEmptyMessage(99);
		activity.getString(R.string.failed_content);
		
		String errorMsg;
		int resId;
		// With a network available, the generic content error and its image are shown; without
		// one, the network error text and image are shown.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			errorMsg = activity.getString(R.string.failed_content);
			resId = R.drawable.fail_xiaodian_gray;
		} else {
			errorMsg = activity.getString(R.string.failed_network);
			resId = R.drawable.img_error_neterror;
		}
		activity.showErrorState(errorMsg, resId);
	}
}
