/*
 * Click listener that finishes the hosting activity; the item's context must be an Activity.
 */
package com.m1905.dd.mobile.view;

import android.app.Activity;
import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final GalleryItemView owner;

    FinishOnClickListener(GalleryItemView itemView) {
            owner = itemView;
    }

    @Override
    public void onClick(View v) {
            ((Activity) owner.getContext()).finish();

    }
}
