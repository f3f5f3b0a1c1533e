/*
 * Long-click handler that does nothing and returns false, so the long-click is not consumed.
 */
package com.m1905.dd.mobile.view;

import android.view.View;

class NoOpLongClickListener implements View.OnLongClickListener {
    final GalleryItemView holder;

    NoOpLongClickListener(GalleryItemView holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
