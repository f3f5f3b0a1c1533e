/*
 * Handles the logout response for SettingsAct. Only a parsed code of 0 logs out locally. The
 * activity's currentUser is cleared, the button is refreshed, the stored account is removed, the
 * application user is set to null and the activity finishes.
 */
package com.m1905.dd.mobile.act;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;

class SettingsLogoutCallback extends ApiCallback {

	final SettingsAct activity;

	SettingsLogoutCallback(SettingsAct settingsAct) {
		this.activity = settingsAct;
	}

	@Override
	public void onStart() {
		super.onStart();
		AppUtils.showToast(activity, "退出登录中...");
	}

	@Override
	public void onFailure(ApiError error, String msg) {
		// A request failure leaves all login state untouched.
		AppUtils.showToast(activity, "退出登录失败");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		AppLogger.info(response.body);
		BaseBean status = FollowParser.parseStatus((String) response.body);
		if (status != null && status.getCode() == 0) {
			activity.currentUser = null;
			activity.updateLogoutButton();
			AppUtils.showToast(activity, status.getErrorMsg());
			// The stored account is removed using the application user, so this must run before
			// setUser(null) clears it.
			AccountStore.removeUser(activity, ((AppContext) activity.getApplicationContext()).getUser());
			((AppContext) activity.getApplicationContext()).setUser(null);
			activity.finish();
		} else {
			AppUtils.showToast(activity, "退出登录失败");
		}
	}
}
