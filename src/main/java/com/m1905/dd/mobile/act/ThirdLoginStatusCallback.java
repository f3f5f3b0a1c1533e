/*
 * Handles the first step of third-party login. While the request runs, the handler shows the
 * progress bar; a failure gives a login-failed or network-error toast. On success the parsed
 * response is stored on the activity and its title is passed to requestBindUser as the next step.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.CryptoUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class ThirdLoginStatusCallback extends ApiCallback {

    final ThirdLoginAct activity;

    ThirdLoginStatusCallback(ThirdLoginAct thirdLAct) {
        this.activity = thirdLAct;
    }

    @Override
    public void onStart() {
        this.activity.handler.sendEmptyMessage(1);
        super.onStart();
    }


    @Override
    public void onFailure(ApiError apiError, String message) {
        this.activity.handler.sendEmptyMessage(0);
        // Network availability decides which of the two messages is shown.
        if (NetworkUtil.isNetworkAvailable(activity))
            AppUtils.showToast(activity, R.string.login_failed);
        else {
            AppUtils.showToast(activity, R.string.network_error);
        }
    }


    @Override
    public void onSuccess(ApiResponse apiResponse) {
        this.activity.handler.sendEmptyMessage(0);
        System.out.println(CryptoUtils.decode((String) apiResponse.result));
        // Each response replaces apiService; when parsing yields null, requestBindUser is skipped
        // and the flow stops here without a toast.
        this.activity.apiService = ResponseParser2.parseFilmDetail((String) apiResponse.result);
        if (this.activity.apiService != null)
            this.activity.requestBindUser(this.activity.apiService.getTitle());
    }
}
