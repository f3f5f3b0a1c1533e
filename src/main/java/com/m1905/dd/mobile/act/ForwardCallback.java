/*
 * Handles the forward request for ForwardAct, and both outcomes first send message 2 to the
 * activity's handler. A parsed status with code 0 sets RESULT_OK, shows the response's message and
 * finishes. A network failure, another code or an unparseable body shows a toast and keeps the
 * screen open.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class ForwardCallback extends ApiCallback {
    final ForwardAct activity;

    ForwardCallback(ForwardAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiError error, String errorMsg) {
        activity.handler.sendEmptyMessage(2);
        AppUtils.showToast(activity, "请检查网络");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Message 2 is sent before parsing, so it goes out for every response.
        activity.handler.sendEmptyMessage(2);
        BaseBean b = FollowParser.parseStatus((String) response.body);
        if (b != null) {
            if (b.getCode() == 0) {
                activity.setResult(Activity.RESULT_OK);
                AppUtils.showToast(activity, b.getErrorMsg());
                activity.finish();
            } else {
                AppUtils.showToast(activity, "转发失败");
            }
        } else {
            AppUtils.showToast(activity, "转发失败");
        }
    }
}
