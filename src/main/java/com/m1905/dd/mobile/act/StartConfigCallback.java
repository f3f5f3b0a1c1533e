/*
 * Handles StartAct's startup config response and stores the parsed item in updateInfo. Status 2
 * with pageSize 1 and kind 1 shows the update dialog. Every other outcome, including a failure or
 * a body that does not parse, calls loadApp.
 */
package com.m1905.dd.mobile.act;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppLogger;

class StartConfigCallback extends ApiCallback {

	final StartAct activity;

	StartConfigCallback(StartAct startAct) {
		this.activity = startAct;
	}

	@Override
	public void onFailure(ApiError error, String msg) {
		AppLogger.info(msg);
		// On failure updateInfo keeps whatever it held before, possibly null.
		activity.loadApp(activity.updateInfo);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.updateInfo = ResponseParser2.parseActivityItem((String) response.body);
		System.out.println((String) response.body);
		if (activity.updateInfo != null) {
			// All three fields must match. The switch below has only a default branch, so every
			// other status goes straight to loadApp.
			if (activity.updateInfo.getStatus() == 2 && activity.updateInfo.getPageSize() == 1 && activity.updateInfo.getKind() == 1) {
				activity.showUpdateDialog();
			} else {
				switch (activity.updateInfo.getStatus()) {
				default:
					break;
				}
				activity.loadApp(activity.updateInfo);
			}
		} else {
			activity.loadApp(activity.updateInfo);
		}
	}
}
