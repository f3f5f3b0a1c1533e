/*
 * Holds the views of one comment row so a recycled row can be rebound without looking its views up
 * again.
 */
package com.m1905.dd.mobile.adapter;

import android.widget.TextView;

import com.m1905.dd.mobile.ui.CircleImageView;

class ViewHolder {
    CircleImageView avatar;
    TextView contentView;
    TextView nameView;
    TextView replyView;
    TextView scoreView;
    TextView timeView;
    /**
     * Reference to the owning CommentAdapter2, set once in the constructor.
     */
    final CommentAdapter2 outer;

    ViewHolder(CommentAdapter2 adapter) {
        this.outer = adapter;

    }
}
