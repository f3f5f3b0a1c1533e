/*
 * Restarts the attention list load from the first page when tapped: nine entries, timestamp 0,
 * through loadPage.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

class AttentionRetryClickListener implements View.OnClickListener {
    final AttentionListFragment fragment;

    AttentionRetryClickListener(final AttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.loadPage(9, 0L);
    }
}
