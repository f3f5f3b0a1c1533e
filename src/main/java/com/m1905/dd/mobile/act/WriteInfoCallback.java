package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles the sign-up form submission and reports the result to the user.
 */
class WriteInfoCallback extends ApiCallback {
    final WriteInfoAct activity;

    WriteInfoCallback(WriteInfoAct paramWriteInfoAct) {
        this.activity = paramWriteInfoAct;
    }

    public void onStart() {
        AppLogger.info("conn...");
    }

    /**
     * A true flag means request upload progress; false means reply progress. Both are logged as
     * the second count over the first.
     */
    public void onLoading(long paramLong1, long paramLong2, boolean paramBoolean) {
        if (paramBoolean) {
            AppLogger.info("upload: " + paramLong2 + '/' + paramLong1);
            return;
        }
        AppLogger.info("reply: " + paramLong2 + '/' + paramLong1);
    }

    public void onFailure(ApiError paramApiError, String paramString) {
        // The progress indicator is hidden before any result is shown, whatever the outcome.
        this.activity.hideProgress();
        AppLogger.error(paramString);
        AppUtils.showToast(this.activity, "报名失败");
    }

    public void onSuccess(ApiResponse paramApiResponse) {
        this.activity.hideProgress();
        BaseBean localBaseBean = FollowParser.parseStatus((String) paramApiResponse.result);
        if (localBaseBean != null) {
            // Only error code 0 counts as success.
            if (localBaseBean.getCode() == 0) {
                MobclickAgent.onEvent(this.activity, "actApply");
                this.activity.goToSuccess();
            }
            // The server message is shown for both success and error codes.
            AppUtils.showToast(this.activity, localBaseBean.getErrorMsg());
            return;
        }
        // A response that cannot be parsed gets the generic "sign-up failed" message.
        AppUtils.showToast(this.activity, "报名失败");
    }
}
