/*
 * Shows or hides ForwardAct's progress bar from handler messages. Message 1 shows it when it is
 * GONE, message 2 hides it when it is VISIBLE, and any other code is ignored.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ForwardHandler extends Handler {
    final ForwardAct activity;

    ForwardHandler(ForwardAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 显示进度
                // An INVISIBLE bar is left alone by both cases, since each checks one exact state.
                if (activity.progressBar.getVisibility() == View.GONE) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 2: // 隐藏进度
                if (activity.progressBar.getVisibility() == View.VISIBLE) {
                    activity.progressBar.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
