/*
 * Handles the reply to an InfoAct request and dismisses the loading dialog first on success. On a
 * code-0 reply it removes the stored user's avatar from the image cache and adds a rand query,
 * built from the current time, to the avatar URL. It then stores the user on the application
 * context again and reloads the user info on screen. Error replies show the server message or a
 * generic string.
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

class InfoRefreshCallback extends ApiCallback {
	final InfoAct activity;

	InfoRefreshCallback(InfoAct infoactivity) {
		activity = infoactivity;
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
					// The cache entry is cleared under the old URL, before the URL changes,
					// because the old value is not kept afterwards.
					AppUtils
							.getCacheManager(activity)
							.clearCache(user.getAvatar());
					// Example: an avatar ending in a.jpg, at current time 12345, becomes
					// a.jpg?rand=12345. Each call gives a URL that differs from the one just
					// cleared.
					user.setAvatar((new StringBuilder())
							.append(user.getAvatar()).append("?rand=")
							.append(System.currentTimeMillis()).toString());
					((AppContext) activity.getApplicationContext())
							.setUser(user);
					activity.loadUserInfo();
				}
			} else {
				// Shows the server's error message when it has one, and operation_failed
				// otherwise.
				String errorInfo = TextUtils.isEmpty(base.getErrorMsg()) ? activity
						.getString(R.string.operation_failed) : base
						.getErrorMsg();
				AppUtils.showToast(activity, errorInfo);
			}
		} else {
			// Reached when the reply cannot be parsed into a BaseBean.
			AppUtils.showToast(activity, R.string.network_error);
		}
	}

	@Override
	public void onFailure(ApiError error, String s) {
		// The dialog message is set just before the dialog is dismissed, and a network_error toast
		// follows.
		activity.loadingDialog.setMessage(activity
				.getString(R.string.network_error));
		activity.loadingDialog.dismiss();
		AppUtils.showToast(activity, R.string.network_error);
	}
}
