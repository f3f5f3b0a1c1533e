/*
 * Reads an item position from the given view's tag, asks the host adapter to confirm deleting that
 * item, then dismisses the host's popup. A tag that is not a whole number makes Integer.parseInt
 * throw before either step runs.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

class TagDismissClickListener implements View.OnClickListener{

    final DingDingAdapter host;
    final View tagView;

    TagDismissClickListener(DingDingAdapter host, View tagView) {
        this.host = host;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(tagView.getTag().toString());
        host.confirmDelete(position);
        host.popup.dismiss();
    }
}
