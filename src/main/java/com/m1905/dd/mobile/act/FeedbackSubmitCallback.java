/*
 * Reports the result of a feedback submission from FeedbackAct. A network failure shows a toast. A
 * parsed status with code 0 and type 1 leaves the screen through onBackPressed and confirms. Any
 * other parsed status shows the server's error message, or a generic failure text when that
 * message is empty. An unparseable body shows the generic failure text.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;
import android.widget.Toast;

import com.m1905.dd.mobile.model.TypedText;
import com.m1905.dd.mobile.parser.JsonParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class FeedbackSubmitCallback extends ApiCallback {
    final FeedbackAct activity;

    FeedbackSubmitCallback(FeedbackAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(ApiError error, String msg) {
        Toast.makeText(activity, "提交失败，请检查您的网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        TypedText respText = JsonParser.parseStatus((String) response.body);
        if (respText != null) {
            // Both conditions are required; code 0 with any type other than 1 takes the failure
            // branch.
            if (respText.getCode() == 0 && respText.getType() == 1) {
                activity.onBackPressed();
                AppUtils.showToast(activity, "意见提交成功");
            } else {
                AppUtils.showToast(activity, TextUtils.isEmpty(respText.getErrorMsg()) ? "意见提交失败" : respText.getErrorMsg());
            }
        } else {
            AppUtils.showToast(activity, "意见提交失败");
        }
    }
}
