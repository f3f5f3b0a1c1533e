/*
 * Click handler for the version info screen's back control, which runs the activity's normal
 * back-press handling.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class VersionInfoBackClickListener implements View.OnClickListener {
    final VersionInfoAct activity;

    VersionInfoBackClickListener(VersionInfoAct versionInfoAct) {
        this.activity = versionInfoAct;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
