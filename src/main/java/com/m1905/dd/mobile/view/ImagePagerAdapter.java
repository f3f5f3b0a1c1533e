/*
 * Base pager adapter over a list, in which each page object is itself the page view, so matching
 * and removal use the object directly. Saving and restoring state do nothing. setPrimaryItem acts
 * once per new position: it resets the zoom of the pager's current image, then tells the page
 * listener.
 */
package com.m1905.dd.mobile.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	
	/**
	 * 数据
	 */
	protected final List items;
	
	/**
	 * 宿主Activity
	 */
	protected final Context context;
	
	/**
	 * 当前位置
	 */
	protected int currentPosition = -1;
	
	/**
	 * 页面切换监听器
	 */
	protected OnPageSelectedListener pageChangeListener;
	
	public ImagePagerAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if(currentPosition != position) {
			GalleryViewPager vp = (GalleryViewPager) container;
			// Null on the first call, before any page has been made current.
			if(vp.currentImage != null) {
				vp.currentImage.resetZoom();
			}
			currentPosition = position;
			if(pageChangeListener != null)
				pageChangeListener.onPageSelected(currentPosition);
		}
	}

	@Override
	public void startUpdate(ViewGroup arg0) {
	}
}
