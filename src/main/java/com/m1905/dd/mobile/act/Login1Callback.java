/*
 * Completes a login started by LoginAct1. The progress dialog is dismissed first. A parsed user
 * with a nonempty user id counts as logged in: an analytics event is sent, the user is stored on
 * the application context and through AccountStore, and handleIntentExtras takes over. Any other
 * outcome shows a toast and leaves the user on the screen.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.dd.mobile.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

class Login1Callback extends ApiCallback {
	final LoginAct1 activity;
	/**
	 * The account string given at construction; on success it is stored on the user through
	 * setUpass.
	 */
	final String account;

	Login1Callback(LoginAct1 loginactivity, String s) {
		activity = loginactivity;
		account = s;
	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		activity.progressDialog.dismiss();
		User user = ResponseParser2.parseUser((String) apiresponse.result);
		if (user != null) {
			if (!TextUtils.isEmpty(user.getUserId())) {
				MobclickAgent.onEvent(activity, "login");
				// Set before setUser and saveUser so that both stored copies carry it.
				user.setUpass(account);
				((AppContext) activity.getApplicationContext()).setUser(user);
				AccountStore.saveUser(activity, user);
				// The id is saved separately, in addition to the full user saved above.
				AccountStore.saveUserId(activity,user.getUserId());
				AppUtils.showToast(activity, activity.getString(R.string.login_success));
				activity.handleIntentExtras();
			} else {
				// A user without an id is a rejected login. Its error message is shown, or
				// operation_failed when it has none.
				String s = StringUtils.isEmpty(user.getErrorMsg()) ? activity
						.getString(R.string.operation_failed) : user.getErrorMsg();
				AppUtils.showToast(activity, s);
			}
		} else {
			// Reached when the reply cannot be parsed into a user.
			AppUtils.showToast(activity, R.string.operation_failed);
		}
	}

	@Override
	public void onFailure(ApiError apierror, String s) {
		activity.progressDialog.dismiss();
		// The toast depends on connectivity at callback time: login_failed when a network is
		// available, network_error otherwise.
		if (NetworkUtil.isNetworkAvailable(activity))
			AppUtils.showToast(activity, R.string.login_failed);
		else
			AppUtils.showToast(activity, R.string.network_error);
	}
}
