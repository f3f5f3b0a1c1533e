/*
 * Click handler for ActivitiesAct that closes the activity's filter popup on any click, whichever
 * view was tapped.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class ActivitiesClickListener implements View.OnClickListener {
    final ActivitiesAct activity;

    ActivitiesClickListener(ActivitiesAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideFilterPopup();
    }
}
