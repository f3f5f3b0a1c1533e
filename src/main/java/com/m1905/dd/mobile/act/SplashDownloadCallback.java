/*
 * Completion callback for downloading the splash image: on success it records the save path in
 * AccountStore as the splash location, and on failure it only logs the message.
 */
package com.m1905.dd.mobile.act;

import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class SplashDownloadCallback extends ApiCallback {
    final StartAct activity;
    /**
     * The target path supplied by the caller; it is stored only after a successful download, so a
     * failure leaves the previously saved value in place.
     */
    final String savePath;

    SplashDownloadCallback(StartAct sAct, String savePath) {
        this.activity = sAct;
        this.savePath = savePath;
    }

    @Override
    public void onFailure(ApiError apiError, String string) {
        AppLogger.error("闪图下载失败：" + string);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        AccountStore.setSplashUrl(this.activity, this.savePath);
        AppLogger.error("闪图下载成功");
    }
}
