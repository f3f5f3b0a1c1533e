/*
 * Reports the outcome of submitting the sign-up form. Upload and reply progress is logged, the
 * activity's progress view is hidden on completion, and the status code parsed from the response
 * decides whether to move to the success screen.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.umeng.analytics.MobclickAgent;

class WriteInfoCallback extends ApiCallback {
    final WriteInfoAct activity;

    WriteInfoCallback(WriteInfoAct writeInfoAct) {
        this.activity = writeInfoAct;
    }

    public void onStart() {
        AppLogger.info("conn...");
    }

    /**
     * upload says whether the counters refer to sending the request body or receiving the reply.
     */
    public void onLoading(long count, long current, boolean upload) {
        if (upload) {
            AppLogger.info("upload: " + current + '/' + count);
            return;
        }
        AppLogger.info("reply: " + current + '/' + count);
    }

    public void onFailure(ApiError apiError, String message) {
        this.activity.hideProgress();
        AppLogger.error(message);
        AppUtils.showToast(this.activity, "报名失败");
    }

    public void onSuccess(ApiResponse apiResponse) {
        this.activity.hideProgress();
        BaseBean baseBean = FollowParser.parseStatus((String) apiResponse.result);
        if (baseBean != null) {
            // Code 0 counts as success: an analytics event is recorded and goToSuccess runs. The
            // server's message is shown as a toast for any code.
            if (baseBean.getCode() == 0) {
                MobclickAgent.onEvent(this.activity, "actApply");
                this.activity.goToSuccess();
            }
            AppUtils.showToast(this.activity, baseBean.getErrorMsg());
            return;
        }
        // A response that cannot be parsed is reported as a failed sign-up.
        AppUtils.showToast(this.activity, "报名失败");
    }
}
