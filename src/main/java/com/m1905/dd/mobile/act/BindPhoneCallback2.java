/*
 * Drives the phone-binding request for BindPhoneAct: starting the request starts the activity's
 * countdown, and either outcome stops it. On code 0 the phone field's text is stored through
 * setBio on the app's cached user, the user is saved back, and the activity finishes with
 * RESULT_OK. Other codes show the server message or a fallback text.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.dd.mobile.util.StringUtils;

class BindPhoneCallback2 extends ApiCallback {
	
	final BindPhoneAct activity;
	
	BindPhoneCallback2(BindPhoneAct activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.startCountDown();
	}

	@Override
	public void onFailure(ApiError error, String rawData) {
		activity.stopCountDown();
		// If the network is reachable, the request itself failed, so the toast reports a server
		// timeout instead of the generic network error.
		if(NetworkUtil.isNetworkAvailable(activity)) {
			AppUtils.showToast(activity, "服务器连接超时");
		} else {
			AppUtils.showToast(activity, activity.getString(R.string.network_error));
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.stopCountDown();
		BaseBean bean = ResponseParser2.parseBaseBean((String) response.result, true);
		if(bean != null) {
			if(bean.getCode() == 0) {
				AppUtils.showToast(activity, "手机号码绑定成功");
				User user = ((AppContext)activity.getApplicationContext()).getUser();
				user.setBio(activity.phoneEdit.getText().toString());
				((AppContext)activity.getApplicationContext()).setUser(user);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				AppUtils.showToast(activity, StringUtils.isEmpty(bean.getErrorMsg()) ? "手机号码绑定失败" : bean.getErrorMsg());
			}
		} else {
			AppUtils.showToast(activity, "手机号码绑定失败");
		}
	}
}
