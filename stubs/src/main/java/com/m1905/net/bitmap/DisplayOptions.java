/*
 * Stand-in for the outside image library the app was built on (how one image is shown).
 * The app sets the same options under several names; each one is kept.
 */
package com.m1905.net.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.m1905.net.bitmap.core.ImageSize;

/** The drawable shown while loading and on failure, the bitmap config and the largest decoded size. */
public class DisplayOptions {
	private Drawable loading;
	private Drawable failed;
	private Bitmap.Config config = Bitmap.Config.ARGB_8888;
	private ImageSize maxSize;

	public void setLoadingDrawable(Drawable d) {
		loading = d;
	}

	public void setLoadingImage(Drawable d) {
		loading = d;
	}

	public void setLoadFailedDrawable(Drawable d) {
		failed = d;
	}

	public void setFailedDrawable(Drawable d) {
		failed = d;
	}

	public void setFailureImage(Drawable d) {
		failed = d;
	}

	public void setErrorImage(Drawable d) {
		failed = d;
	}

	public void setErrorDrawable(Drawable d) {
		failed = d;
	}

	public void setBitmapConfig(Bitmap.Config c) {
		config = c;
	}

	public void setConfig(Bitmap.Config c) {
		config = c;
	}

	public void setMaxSize(ImageSize size) {
		maxSize = size;
	}

	public void setImageSize(ImageSize size) {
		maxSize = size;
	}

	public ImageSize getMaxSize() {
		return maxSize;
	}

	public ImageSize getImageSize() {
		return maxSize;
	}

	public Drawable getLoadingDrawable() {
		return loading;
	}

	public Drawable getFailedDrawable() {
		return failed;
	}

	public Bitmap.Config getBitmapConfig() {
		return config;
	}
}
