/*
 * Handles the reply to a profile update sent from InfoAct, carrying the value that was submitted.
 * On a code-0 reply it writes that value into the stored user's sex field and stores the user on
 * the application context again. It then calls onResume so the screen redraws, and shows the
 * server message or save_success. Other replies and failures show an error toast after the loading
 * dialog is dismissed.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppUtils;

class InfoUpdateCallback extends ApiCallback {
	final InfoAct activity;
	/**
	 * The value that was sent; it is applied locally only after the server confirms with code 0.
	 */
	final String pendingValue;

	InfoUpdateCallback(InfoAct infoactivity, String pendingVal) {
		activity = infoactivity;
		pendingValue = pendingVal;
	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		activity.loadingDialog.dismiss();
		BaseBean base = ResponseParser2
				.parseBaseBean((String) apiresponse.result);
		if (base != null) {
			if (base.getCode() == 0) {
				User user = ((AppContext) activity.getApplicationContext())
						.getUser();
				if (user != null) {
					// In this callback, pendingValue only ever goes into the sex field.
					user.setSex(pendingValue);
					((AppContext) activity.getApplicationContext())
							.setUser(user);
					// onResume is called directly so the screen picks up the changed user.
					activity.onResume();
				}
				// On success a nonempty server message is shown in place of save_success.
				String errorInfo = TextUtils.isEmpty(base.getErrorMsg()) ? activity
						.getString(R.string.save_success) : base
						.getErrorMsg();
				AppUtils.showToast(activity, errorInfo);
			} else {
				String errorInfo = TextUtils.isEmpty(base.getErrorMsg()) ? activity
						.getString(R.string.operation_failed) : base
						.getErrorMsg();
				AppUtils.showToast(activity, errorInfo);
			}
		} else {
			AppUtils.showToast(activity, R.string.network_error);
		}
	}

	@Override
	public void onFailure(ApiError apierror, String s) {
		// Sets a fixed text on the dialog, shows network_error, then dismisses the dialog.
		activity.loadingDialog.setMessage("\u7F51\u7EDC\u9519\u8BEF\uFF0C\u8BF7\u6C42\u5931\u8D25");
		AppUtils.showToast(activity, R.string.network_error);
		activity.loadingDialog.dismiss();
	}
}
