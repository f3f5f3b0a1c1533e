/*
 * Callback for a startup request whose result is not used: a successful response body is logged
 * and a failure is ignored.
 */
package com.m1905.dd.mobile.act;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.util.AppLogger;

class StartPingCallback extends ApiCallback {

	final StartAct activity;

	StartPingCallback(StartAct startAct) {
		this.activity = startAct;
	}

	@Override
	public void onFailure(ApiError error, String msg) {
	}

	@Override
	public void onSuccess(ApiResponse response) {
		AppLogger.info(response.body);
	}
}
