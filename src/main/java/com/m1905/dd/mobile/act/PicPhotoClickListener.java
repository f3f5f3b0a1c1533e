/*
 * Click listener tied to the photo viewer. Its onClick has an empty body, so a tap triggers no
 * action.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class PicPhotoClickListener implements View.OnClickListener {
    final PicPhotoAct activity;

    PicPhotoClickListener(PicPhotoAct activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
    }
}
