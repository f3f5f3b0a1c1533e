package com.m1905.dd.mobile.adapter;

import android.widget.ImageView;

/**
 * View holder of an image grid item
 * 
 */
public class ImageViewHolder {

	/**
	 * Sized once in getView when the holder is created.
	 */
	public ImageView image;
	final ImageGridAdapter adapter;

	public ImageViewHolder(ImageGridAdapter imageGridAdapter) {
		super();
		this.adapter = imageGridAdapter;
	}

}
