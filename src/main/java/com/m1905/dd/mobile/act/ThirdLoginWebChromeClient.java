package com.m1905.dd.mobile.act;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Turns WebView load progress into show and hide messages for the login progress bar.
 */
class ThirdLoginWebChromeClient extends WebChromeClient {

    final ThirdLoginAct activity;

    ThirdLoginWebChromeClient(ThirdLoginAct paramThirdLAct) {
        this.activity = paramThirdLAct;
    }


    @Override
    public void onProgressChanged(WebView paramWebView, int paramInt) {
        // Every tick below 100 resends "show"; the handler ignores it if the bar is already
        // visible.
        if (paramInt < 100)
            this.activity.handler.sendEmptyMessage(1);
        // The bar is hidden only when progress reaches exactly 100.
        if (paramInt == 100) {
            this.activity.handler.sendEmptyMessage(0);
        }
        Log.e("msg", "loading=" + paramInt + "--url" + paramWebView.getUrl());
        super.onProgressChanged(paramWebView, paramInt);
    }
}
