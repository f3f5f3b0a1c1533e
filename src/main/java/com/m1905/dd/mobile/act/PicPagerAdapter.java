/*
 * Pager adapter over a list of prebuilt page views owned by PicPhotoAct. setImages swaps the list
 * and recounts it, and PicDeleteListener calls it just before notifyDataSetChanged.
 */
package com.m1905.dd.mobile.act;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class PicPagerAdapter extends PagerAdapter {

	final PicPhotoAct activity;
	private ArrayList images;
	private int count;

	public PicPagerAdapter(PicPhotoAct photoAct, ArrayList images) {
		this.activity = photoAct;
		this.images = images;
		this.count = (images == null) ? 0 : images.size();
	}

	public void setImages(ArrayList images) {
		this.images = images;
		this.count = (images == null) ? 0 : images.size();
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) images.get(position % count));
	}

	@Override
	public void finishUpdate(View view) {
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every item as gone makes notifyDataSetChanged rebuild all pages, which is how
		// a deleted view leaves the screen.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		try {
			((ViewPager) view).addView((View) images.get(position % count), 0);
			activity.counterText.setText("(" + (activity.pagePosition + 1) + "/" + count + ")");
		} catch (Exception e) {
		}
		return images.get(position % count);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
