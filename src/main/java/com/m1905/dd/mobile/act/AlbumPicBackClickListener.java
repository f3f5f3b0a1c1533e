/*
 * Click handler for the album screen's back control that finishes the activity directly instead of
 * calling onBackPressed.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class AlbumPicBackClickListener implements View.OnClickListener {

    final AlbumPicActivity activity;

    AlbumPicBackClickListener(AlbumPicActivity albumPicActivity) {
        this.activity = albumPicActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
