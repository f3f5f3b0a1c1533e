/*
 * Handles the response to RegistAct's verification-code request. A parsed code of 0 starts the
 * activity's countdownTimer. A request failure, a non-zero code or a body that does not parse
 * calls notifyCodeSent and shows a toast.
 */
package com.m1905.dd.mobile.act;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;

class RegistCodeCallback extends ApiCallback {//callback of apply for a code 

	final RegistAct activity;

	RegistCodeCallback(RegistAct registAct) {
		this.activity = registAct;
	}

	@Override
	public void onStart() {
		// Runs as the request begins, before any of the result callbacks below.
		this.activity.notifyCodeFailed();
	}

	@Override
	public void onFailure(ApiError error, String msg) {
		this.activity.notifyCodeSent();
		AppUtils.showToast(activity.getApplicationContext(), "网络连接失败");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		BaseBean baseBean = ResponseParser2.parseBaseBean((String) response.body, true);
		if (baseBean != null) {
			// Only code 0 starts the countdown timer; every other path calls notifyCodeSent
			// instead.
			if (baseBean.getCode() == 0) {
				this.activity.countdownTimer.start();
				AppUtils.showToast(activity.getApplicationContext(), "验证码已发送，请注意查收");
			} else {
				this.activity.notifyCodeSent();
				// Prefers the server's error text and falls back to a fixed message when it is
				// empty.
				AppUtils.showToast(this.activity, StringUtils.isEmpty(baseBean.getErrorMsg()) ? "获取失败,请重新获取" : baseBean.getErrorMsg());
			}
		} else {
			this.activity.notifyCodeSent();
			AppUtils.showToast(activity.getApplicationContext(), "验证码获取失败，请重新获取");
		}
	}
}
