package com.m1905.dd.mobile.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives a loaded thumbnail and its view; ThumbLoader passes its second path as data.
 */
public interface ThumbCallback {
    void onThumbLoaded(ImageView iv,Bitmap bitmap,Object... data);
}
