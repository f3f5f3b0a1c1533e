/*
 * Handles the reply to BindPhoneAct's request for a phone verification code. The activity's
 * notifyFailure runs when the request starts, and notifySuccess runs on every path that sends no
 * code. Only a parsed reply with code 0 starts the activity's countdownTimer and tells the user
 * the code was sent.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.CryptoUtils;
import com.m1905.dd.mobile.util.StringUtils;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

/**
 * 执行操作的回调
 */
class BindPhoneCallback extends ApiCallback {
	final BindPhoneAct activity;

	BindPhoneCallback(BindPhoneAct act) {
		activity = act;
	}

	@Override
	public void onStart() {
		activity.notifyFailure();
	}

	@Override
	public void onFailure(ApiError apiError, String errorMsg) {
		activity.notifySuccess();
		AppUtils.showToast(activity.getApplicationContext(), "网络连接失败");
	}


	@Override
	public void onSuccess(ApiResponse response) {
		// The raw result is parsed as a BaseBean. A null bean drops to the final generic "fetch
		// failed" toast.
		BaseBean bean = ResponseParser2.parseBaseBean(
				(String) response.result, true);
		System.out.println(CryptoUtils
				.decrypt((String) response.result));
		if (bean != null) {
			if (bean.getCode() == 0) {
				// 开始倒计时
				activity.countdownTimer.start();
				AppUtils.showToast(activity.getApplicationContext(),
						"验证码已发送，请注意查收");
			} else {
				activity.notifySuccess();
				// The server's error message is shown when it is non-empty; otherwise a fixed
				// retry prompt is shown.
				AppUtils.showToast(activity, StringUtils.isEmpty(bean
						.getErrorMsg()) ? "获取失败,请重新获取" : bean.getErrorMsg());
			}

		} else {
			activity.notifySuccess();
			AppUtils.showToast(activity.getApplicationContext(),
					"验证码获取失败，请重新获取");
		}
	}
}
