/*
 * Handles the response to RegistAct's registration submission. stopCountdown runs when the request
 * starts, and startCountdown runs when it ends, whether it succeeds or fails. A parsed user is
 * accepted only with level 0 and a non-empty user id. It is then stored on the application and in
 * AccountStore, and the activity closes with RESULT_OK.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.text.TextUtils;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.dd.mobile.util.StringUtils;

class RegistLoginCallback extends ApiCallback {//callback of submitting register

	final RegistAct activity;

	RegistLoginCallback(RegistAct registAct) {
		this.activity = registAct;
	}

	@Override
	public void onStart() {
		this.activity.stopCountdown();
	}

	@Override
	public void onFailure(ApiError error, String msg) {
		this.activity.startCountdown();
		// The toast depends on current connectivity: with a network present the failure is
		// reported as a timeout.
		if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
			AppUtils.showToast(activity.getApplicationContext(), "链接超时");
		} else {
			AppUtils.showToast(activity.getApplicationContext(), "网络连接异常");
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		this.activity.startCountdown();
		User user = ResponseParser2.parseUser((String) response.body);
		if (user != null) {
			// Any other level or an empty id counts as rejected and shows the user's error text,
			// or a fallback.
			if (user.getLevel() == 0 && !TextUtils.isEmpty(user.getUserId())) {
				((AppContext) activity.getApplicationContext()).setUser(user);
				AccountStore.saveUser(this.activity.getApplicationContext(), user);
				AppUtils.showToast(activity.getApplicationContext(), "登陆成功");
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				AppUtils.showToast(activity.getApplicationContext(), StringUtils.isEmpty(user.getErrorMsg()) ? "网络连接异常" : user.getErrorMsg());
			}
		} else {
			// A body that does not parse gets the same connectivity-dependent message as a failed
			// request.
			if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
				AppUtils.showToast(activity.getApplicationContext(), "链接超时");
			} else {
				AppUtils.showToast(activity.getApplicationContext(), "网络连接异常");
			}
		}
	}
}
