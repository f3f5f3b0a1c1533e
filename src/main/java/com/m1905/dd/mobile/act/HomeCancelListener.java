/*
 * Cancel button of HomeAct's update dialog: clears the static versionInfo, then dismisses the
 * dialog.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class HomeCancelListener implements View.OnClickListener {
    final HomeAct activity;

    HomeCancelListener(HomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeAct.versionInfo = null;
        activity.updateDialog.dismiss();
    }
}
