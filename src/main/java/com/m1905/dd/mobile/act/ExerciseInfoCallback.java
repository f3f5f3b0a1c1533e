/*
 * Loads the exercise's video list and decides whether the play button is shown. The list is kept
 * as videoInfo only when it parses with code 0.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;
import android.view.View;

import com.m1905.dd.mobile.model.ActVideo;
import com.m1905.dd.mobile.model.VideoListResponse;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.exception.ApiError;

class ExerciseInfoCallback extends ApiCallback {

	final DetailExerciseAct activity;

	ExerciseInfoCallback(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.uiHandler.sendEmptyMessage(99);
		VideoListResponse response2 = ResponseParser
				.parseVideoListResponse((String) response.body);
		if (response2 != null
				&& response2.getCode() == 0) {
			activity.videoInfo = response2;
			// Only the first item is checked: the button appears when the list is non-empty and
			// that item has a non-empty play URL, and it is hidden otherwise or on a failed parse.
			if (!activity.videoInfo.getItems().isEmpty()
					&& !TextUtils.isEmpty(((ActVideo) activity.videoInfo.getItems().get(0))
							.getPlayUrl())) {
				activity.playButton1.setVisibility(View.VISIBLE);
			} else {
				activity.playButton1.setVisibility(View.GONE);
			}
		} else {
			activity.playButton1.setVisibility(View.GONE);
		}
	}

	/**
	 * A network failure leaves the play button in its current state.
	 */
	@Override
	public void onFailure(ApiError error, String message) {
		activity.uiHandler.sendEmptyMessage(99);
	}
}
