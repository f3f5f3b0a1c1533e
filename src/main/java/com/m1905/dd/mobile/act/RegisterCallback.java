/*
 * Handles the reply to a registration made from LoginAct1. It dismisses the progress dialog first,
 * then parses the reply for a user id. A nonempty id with code 0 sends an analytics event, shows
 * register_success, and logs in at once with the username and password still in the register
 * fields.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.dd.mobile.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

class RegisterCallback extends ApiCallback {
	final LoginAct1 activity;

	RegisterCallback(LoginAct1 loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void onFailure(ApiError apierror, String s) {
		activity.progressDialog.dismiss();
		// The toast depends on connectivity at callback time: register_failed when online,
		// network_error otherwise.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			AppUtils.showToast(activity, R.string.register_failed);
		} else {
			AppUtils.showToast(activity, R.string.network_error);
		}
	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		activity.progressDialog.dismiss();
		// The raw reply is logged before parsing.
		AppLogger.info(apiresponse.result);
		User user = ResponseParser2.parseUserId((String) apiresponse.result);
		if (user != null) {
			// Both checks must pass. An id with a nonzero code counts as rejected and shows the
			// server message or operation_failed.
			if (!TextUtils.isEmpty(user.getUserId()) && user.getCode() == 0) {
				MobclickAgent.onEvent(activity, "register");
				AppUtils.showToast(activity, activity.getString(R.string.register_success));
				// The fields are read at callback time, so whatever they hold now is what
				// attemptLogin sends.
				activity.attemptLogin(activity.registerUsername.getText()
						.toString(), activity.registerPassword.getText().toString());
			} else {
				String s = StringUtils.isEmpty(user.getErrorMsg()) ? activity
						.getString(R.string.operation_failed) : user.getErrorMsg();
				AppUtils.showToast(activity, s);
			}
		} else {
			AppUtils.showToast(activity, R.string.operation_failed);
		}
	}
}
