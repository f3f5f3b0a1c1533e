/*
 * Handles the request for a password-reset verification code in FindPassAct. A parsed response
 * with code 0 starts the activity's countdown timer and confirms that the code was sent. A network
 * failure, an error code or an unparseable body each call setLoadingState and show a toast; for
 * error codes, the toast uses the server's message when it is not empty.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class FindPassCodeCallback extends ApiCallback {
    final FindPassAct activity;

    FindPassCodeCallback(FindPassAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // This runs before the request. Every failure path below calls setLoadingState, and
        // success starts the countdown instead.
        activity.setLoadedState();
    }

    @Override
    public void onFailure(ApiError error, String msg) {
        activity.setLoadingState();
        AppUtils.showToast(activity.getApplicationContext(), "网络连接失败");
    }

    @Override
    public void onSuccess(ApiResponse response) {

        BaseBean b = ResponseParser2.parseBaseBean((String) response.body, true);
        if (b != null) {
            if (b.getCode() == 0) {
                // Only this branch skips setLoadingState, leaving the state set in onStart in
                // place while the countdown runs.
                activity.countDownTimer.start();
                AppUtils.showToast(activity.getApplicationContext(), "验证码已发送，请注意查收");
            } else {
                activity.setLoadingState();
                AppUtils.showToast(activity, StringUtils.isEmpty(b.getErrorMsg()) ? "获取失败,请重新获取" : b.getErrorMsg());

            }
        } else {
            activity.setLoadingState();
            AppUtils.showToast(activity.getApplicationContext(), "验证码获取失败，请重新获取");
        }
    }
}
