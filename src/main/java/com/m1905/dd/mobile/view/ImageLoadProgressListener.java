/*
 * Image-loading callback that drives one gallery item's progress bar and image view. Progress
 * events size and fill the bar. When a bitmap or drawable arrives, it is handed to the adapter's
 * display helper, the image view is made visible and the bar is hidden.
 */
package com.m1905.dd.mobile.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.image.loader.listener.LoadResult;
import com.m1905.image.loader.listener.LoadingListenerAdapter;

class ImageLoadProgressListener extends LoadingListenerAdapter {
    final GalleryItemView holder;

    ImageLoadProgressListener(GalleryItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(View view, String imageUri, Bitmap loadedImage, DisplayOptions options, LoadResult result) {
        displayBitmap(view, loadedImage);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDrawableLoaded(View view, String imageUri, Drawable loadedImage) {
        displayDrawable(view, loadedImage);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgressUpdate(View view, String imageUri, DisplayOptions options, long total, long current) {
        super.onProgressUpdate(view, imageUri, options, total, current);
        // setMax runs before setProgress, so the progress is clamped against this load's total
        // rather than an earlier one. Both long counts are narrowed to int.
        holder.progressBar.setMax((int) total);
        holder.progressBar.setProgress((int) current);
    }
}
