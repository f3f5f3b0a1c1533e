/*
 * Click handler that closes the screen showing the given gallery item view.
 */
package com.m1905.dd.mobile.view;

import android.app.Activity;
import android.view.View;

class FinishOnClickListener2 implements View.OnClickListener {
    final GalleryItemView holder;

    FinishOnClickListener2(GalleryItemView holder) {
        this.holder = holder;
    }

    /**
     * The cast fails with ClassCastException unless the view's context is an Activity.
     */
    @Override
    public void onClick(View v) {
        ((Activity) holder.getContext()).finish();
    }
}
