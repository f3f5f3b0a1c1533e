/*
 * Drives HomeAct's exit hint: message 0 hides it, message 1 shows it with 2000 ms passed to
 * showExitHint, and other codes are ignored.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {
    final HomeAct activity;

    HomeHandler(HomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.hideExitHint();
                break;

            case 1:
                activity.showExitHint(2000L);
                break;

            default:
                break;
        }
    }
}
