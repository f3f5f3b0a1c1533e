/*
 * Stand-in for the outside image library the app was built on (a listener on one image's loading).
 */
package com.m1905.image.loader.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.m1905.net.bitmap.DisplayOptions;

/** Hears an image load finish or fail; by default it sets the result on the view. */
public class LoadingListenerAdapter {
	public void onBitmapLoaded(View view, String uri, Bitmap bitmap, DisplayOptions options, LoadResult result) {
		displayBitmap(view, bitmap);
	}

	/** Called with the failure drawable when the image can't be had. */
	public void onDrawableLoaded(View view, String uri, Drawable drawable) {
		displayDrawable(view, drawable);
	}

	public void onProgressUpdate(View view, String uri, DisplayOptions options, long total, long current) {
	}

	public void displayBitmap(View view, Bitmap bitmap) {
		((ImageView) view).setImageBitmap(bitmap);
	}

	public void displayDrawable(View view, Drawable drawable) {
		((ImageView) view).setImageDrawable(drawable);
	}
}
