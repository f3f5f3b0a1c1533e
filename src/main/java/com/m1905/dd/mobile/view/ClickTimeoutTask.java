/*
 * Timer task that posts message 0 to the view's click handler, delivering a single click.
 */
package com.m1905.dd.mobile.view;

import java.util.TimerTask;

class ClickTimeoutTask extends TimerTask {
    final PhotoImageView target;

    ClickTimeoutTask(PhotoImageView view) {
        target = view;
    }


    @Override
    public void run() {
        target.clickHandler.sendEmptyMessage(0);
    }
}
