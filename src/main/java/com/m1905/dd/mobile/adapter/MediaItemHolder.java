/*
 * Plain holder for the views of one DingDingAdapter row, plus a reference to that adapter. It only
 * stores these references and has no behavior of its own.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MediaItemHolder {

    final DingDingAdapter host;

    RelativeLayout container;
    TextView titleView;
    ImageView coverImage;
    TextView countView;
    TextView nameView;
    View divider;
    TextView timeView;
    Button actionButton;
    LinearLayout leftLayout;
    LinearLayout centerLayout;
    LinearLayout rightLayout;
    LinearLayout bottomBar;
    ImageView badgeImage;

    MediaItemHolder(DingDingAdapter host) {
        this.host = host;
    }
}
