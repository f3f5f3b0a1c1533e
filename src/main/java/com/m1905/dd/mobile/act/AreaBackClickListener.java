/*
 * Click handler for the area screen's back control; it hands off to the activity's back-press
 * handling.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class AreaBackClickListener implements View.OnClickListener {

    final AreaAct activity;

    AreaBackClickListener(AreaAct areaAct) {
        this.activity = areaAct;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
