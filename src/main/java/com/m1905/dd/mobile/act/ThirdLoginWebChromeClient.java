/*
 * Maps the loading progress of the third-party login page onto the activity's handler: below 100
 * the progress bar is shown, and at 100 it is hidden.
 */
package com.m1905.dd.mobile.act;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ThirdLoginWebChromeClient extends WebChromeClient {

    final ThirdLoginAct activity;

    ThirdLoginWebChromeClient(ThirdLoginAct thirdLAct) {
        this.activity = thirdLAct;
    }


    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Message 1 is sent on every progress step under 100; the handler ignores it once the bar
        // is visible.
        if (newProgress < 100)
            this.activity.handler.sendEmptyMessage(1);
        if (newProgress == 100) {
            this.activity.handler.sendEmptyMessage(0);
        }
        Log.e("msg", "loading=" + newProgress + "--url" + webView.getUrl());
        super.onProgressChanged(webView, newProgress);
    }
}
