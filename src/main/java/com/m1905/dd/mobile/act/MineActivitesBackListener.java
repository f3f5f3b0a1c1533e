/*
 * Click listener that sends a tap on its view to the activities screen's back handling, so the tap
 * acts like the system back key.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class MineActivitesBackListener implements View.OnClickListener {
    final MineActivitesAct activity;

    MineActivitesBackListener(MineActivitesAct activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
