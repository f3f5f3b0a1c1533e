/*
 * Confirm button of HomeAct's update dialog. It dismisses the dialog, hands the static versionInfo
 * to the UpdateDownloader singleton, shows that singleton's dialog, and then clears versionInfo.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

import com.m1905.dd.mobile.util.UpdateDownloader;

class HomeConfirmListener implements View.OnClickListener {
    final HomeAct activity;

    HomeConfirmListener(HomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateDialog.dismiss();
        UpdateDownloader d = UpdateDownloader.getInstance();
        // versionInfo is read here, before it is cleared two lines below.
        d.setUpdateInfo(HomeAct.versionInfo);
        d.showUpdateDialog(false, activity);
        HomeAct.versionInfo = null;
    }
}
