/*
 * Pager adapter whose pages are gallery item views, one per MixPicture in the list, each starting
 * its image load as soon as it is created.
 */
package com.m1905.dd.mobile.view;

import android.content.Context;
import android.view.ViewGroup;

import com.m1905.dd.mobile.model.MixPicture;

import java.util.List;

/**
 * 图库
 */
public class GalleryPagerAdapter extends ImagePagerAdapter {

	public GalleryPagerAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GalleryItemView itemView = new GalleryItemView(context);
		itemView.setUrl(((MixPicture)items.get(position)).getImgUrl());
		itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(itemView, 0);
		return itemView;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		GalleryViewPager vp = (GalleryViewPager) container;
		// The base call, which resets the old image's zoom on a page change, must run first; only
		// then is the pager's current image pointed at this page for touch checks.
		vp.currentImage = ((GalleryItemView) object).getImageView();
	}
}
