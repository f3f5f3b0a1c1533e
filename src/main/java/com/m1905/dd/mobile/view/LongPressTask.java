/*
 * Timer task polled every 300 ms during a press. Once the press has lasted 900 ms, it posts
 * message 1 to the click handler, cancels its own timer and clears the start time.
 */
package com.m1905.dd.mobile.view;

import java.util.TimerTask;

import com.m1905.dd.mobile.util.AppLogger;

class LongPressTask extends TimerTask {
    final PhotoImageView target;

    LongPressTask(PhotoImageView view) {
            target = view;
    }

    @Override
    public void run() {
            long now = System.currentTimeMillis();
            long start = target.pressStartTime;
            // A zero start time means the press already ended or was cancelled.
            if (start == 0) {
                    return;
            }
            AppLogger.debug("按下时间=" + String.valueOf(now - start));
            if (now - start >= 900) {
                    target.clickHandler.sendEmptyMessage(1);
                    if (target.longPressTimer != null) {
                            target.longPressTimer.cancel();
                    }
                    target.pressStartTime = 0;
            }
    }
}
