package com.m1905.dd.mobile.act;

import android.support.v4.view.ViewPager;

/**
 * Keeps the photo viewer's current index in step with the pager and refreshes its counter and
 * favorite controls for the new page.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {

	final DisplayPhotoAct activity;

	PagerChangeListener(DisplayPhotoAct activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.setCurrentIndex(position);
		activity.refreshPage();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
