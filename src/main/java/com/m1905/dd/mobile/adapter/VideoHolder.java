/*
 * Holds the cover image and play button of one VideoAdapter row, kept in the row's tag.
 */
package com.m1905.dd.mobile.adapter;

import android.widget.Button;
import android.widget.ImageView;

class VideoHolder {

    final VideoAdapter host;

    ImageView coverView;
    Button playButton;

    VideoHolder(VideoAdapter host) {
        this.host = host;
    }
}
