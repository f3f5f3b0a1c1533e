/*
 * Handles the response to SignInAct's check-in submission. On success (parsed code 0) it records
 * an analytics event, resets the saved draft and the cinema label, clears the shared static image
 * state and finishes with result 1. Failures hide the progress and show a toast.
 */
package com.m1905.dd.mobile.act;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.config.AppPaths;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppStorage;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.DataManager;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;
import com.umeng.analytics.MobclickAgent;

class SignInSubmitCallback extends ApiCallback {//submit check-in

	final SignInAct activity;

	SignInSubmitCallback(SignInAct signInAct) {
		this.activity = signInAct;
	}

	@Override
	public void onStart() {
		AppLogger.info("conn...");
	}

	@Override
	public void onLoading(long totalLength, long currentLength, boolean isDownload) {
		if (isDownload) {
			AppLogger.info("upload: " + currentLength + "/" + totalLength);
		} else {
			AppLogger.info("reply: " + currentLength + "/" + totalLength);
		}
	}

	@Override
	public void onFailure(ApiError error, String msg) {
		activity.hideProgress();
		AppLogger.error(msg);
		AppUtils.showToast(activity, "签到失败");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// The progress is hidden first on every completion path.
		activity.hideProgress();
		BaseBean status = FollowParser.parseStatus((String) response.body);
		if (status != null) {
			if (status.getCode() == 0) {
				MobclickAgent.onEvent(activity, "actSign");
				// Both the stored settings and the visible widgets are reset, so the saved draft
				// is empty afterwards.
				AppStorage.setSetting(SignInAct.tempContentKey, "");
				activity.contentEdit.setText("");
				AppStorage.setSetting(SignInAct.tempLinkKey, "选择影院");
				activity.cinemaButton.setText("选择影院");

				// This is the same reset PicDeleteListener performs, so the next check-in starts
				// with no selected images.
				ScaledBitmapLoader.bitmaps.clear();
				ScaledBitmapLoader.paths.clear();
				AppPaths.pendingTasks.clear();
				ScaledBitmapLoader.loadCount = 0;
				DataManager.clearAll();
				activity.selectedCinema = null;
				activity.imageAdapter.notifyDataSetChanged();
				AppUtils.showToast(activity, "签到成功");
				activity.setResult(1);
				activity.finish();
			} else {
				// A non-zero code shows the server's message as is.
				AppUtils.showToast(activity, status.getErrorMsg());
			}
		} else {
			AppUtils.showToast(activity, "签到失败");
		}
	}
}
