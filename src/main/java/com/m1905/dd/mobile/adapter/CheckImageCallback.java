/*
 * Receives thumbnails loaded for ImageCheckAdapter cells and applies each one only when the view
 * still shows the same picture; otherwise it logs under the adapter's tag.
 */
package com.m1905.dd.mobile.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.m1905.dd.mobile.util.ThumbCallback;

class CheckImageCallback implements ThumbCallback {

    final ImageCheckAdapter host;

    CheckImageCallback(ImageCheckAdapter host) {
        this.host = host;
    }

    @Override
    public void onThumbLoaded(ImageView imageView, Bitmap bmp, Object... params) {
        if (imageView != null && bmp != null) {
            String path = (String) params[0];
            // Cells are recycled, so getView stores the item's desc in the view tag. A bitmap
            // whose first parameter no longer matches that tag belongs to an item the cell no
            // longer shows, and it is dropped.
            if (path != null && path.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bmp);
            }
            else {
                Log.e(host.tag, "callback, bmp not match");
            }
        }
        else {
            Log.e(host.tag, "callback, bmp null");
        }
    }
}
