/*
 * Keeps the photo and check-mark views of one ImageCheckAdapter grid cell, stored in the cell's
 * tag for reuse.
 */
package com.m1905.dd.mobile.adapter;

import android.widget.ImageView;

class CheckItemHolder {

    final ImageCheckAdapter host;

    ImageView photoView;
    ImageView checkView;

    CheckItemHolder(ImageCheckAdapter host) {
        this.host = host;
    }
}
