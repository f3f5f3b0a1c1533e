package com.m1905.dd.mobile.act;

import android.view.View;

/**
 * Finishes directly without going through onBackPressed.
 */
class AlbumPicBackClickListener implements View.OnClickListener {

    final AlbumPicActivity activity;

    AlbumPicBackClickListener(AlbumPicActivity paramAlbumPicActivity) {
        this.activity = paramAlbumPicActivity;
    }

    public void onClick(View paramView) {
        this.activity.finish();
    }
}
