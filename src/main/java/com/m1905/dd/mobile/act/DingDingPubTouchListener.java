/*
 * Touch listener that, on any touch event, calls showFacePanel and then hideEmojiPanel on
 * DingDingPubAct. It returns false so the view still handles the touch itself.
 */
package com.m1905.dd.mobile.act;

import android.view.MotionEvent;
import android.view.View;

class DingDingPubTouchListener implements View.OnTouchListener {
    final DingDingPubAct activity;

    DingDingPubTouchListener(DingDingPubAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showFacePanel();
        activity.hideEmojiPanel();
        return false;
    }
}
