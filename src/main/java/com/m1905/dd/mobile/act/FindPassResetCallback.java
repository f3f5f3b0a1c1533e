/*
 * Handles the password-reset submission for FindPassAct. onStart calls setCountDownTimeFinish
 * before the request, and both outcomes call setCountDownTick first. On failure, the toast reports
 * a timeout when a network is available and a network error when it is not. On success, code 0
 * returns RESULT_OK and closes the activity. Any other code or an unparseable body shows the
 * server's message or a generic failure text.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.dd.mobile.util.StringUtils;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class FindPassResetCallback extends ApiCallback {

    final FindPassAct activity;

    FindPassResetCallback(FindPassAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // This runs before the request is sent. setCountDownTick runs on both failure and
        // success, so the two calls always pair.
        activity.setCountDownTimeFinish();
    }

    @Override
    public void onFailure(ApiError error, String msg) {
        activity.setCountDownTick();
        AppLogger.info(msg);
        if (NetworkUtil.isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "网络超时");
        } else {
            AppUtils.showToast(activity, "网络错误");
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        activity.setCountDownTick();
        BaseBean b = ResponseParser2.parseBaseBean((String) response.body, true);
        if (b != null) {
            if (b.getCode() == 0) {
                AppUtils.showToast(activity, "密码成功");
                // setResult comes before finish so the calling screen receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                AppUtils.showToast(activity, StringUtils.isEmpty(b.getErrorMsg()) ? "密码失败" : b.getErrorMsg());
            }
        } else {
            AppUtils.showToast(activity, "密码失败");
        }
    }
}
