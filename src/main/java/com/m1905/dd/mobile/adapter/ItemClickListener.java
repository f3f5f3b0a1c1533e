/*
 * Click listener that hands the clicked view to its adapter's confirmDelete().
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final CommentAdapter2 outer;

    ItemClickListener(CommentAdapter2 adapter) {
        this.outer = adapter;

    }

    @Override
    public void onClick(View v) {
        // The view itself is passed on, so anything stored on it, such as its tag, reaches the
        // adapter.
        outer.confirmDelete(v);
    }
}
