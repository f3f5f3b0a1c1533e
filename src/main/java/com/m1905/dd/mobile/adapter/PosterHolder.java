/*
 * Holds the poster image, border and check overlays, and title of one PosterGridAdapter cell,
 * stored in the cell's tag.
 */
package com.m1905.dd.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PosterHolder {

    final PosterGridAdapter host;

    ImageView image;
    ImageView borderMark;
    TextView titleView;
    ImageView checkMark;

    PosterHolder(PosterGridAdapter host) {
        this.host = host;
    }
}
