/*
 * Handler that toggles the third-party login progress bar by message code: 1 shows it, 0 hides it,
 * and any other code is ignored.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ThirdLoginHandler extends Handler {
    final ThirdLoginAct activity;

    ThirdLoginHandler(ThirdLoginAct thirdLAct) {
        this.activity = thirdLAct;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 1:
                // The bar is shown only when it is GONE, so an INVISIBLE bar stays as it is; case
                // 0 hides it only when it is VISIBLE.
                if (this.activity.progressBar.getVisibility() == View.GONE)
                    this.activity.progressBar.setVisibility(View.VISIBLE);
                break;
            case 0:
                if (this.activity.progressBar.getVisibility() != View.VISIBLE)
                    break;
                this.activity.progressBar.setVisibility(View.GONE);
                break;

        }
    }
}
