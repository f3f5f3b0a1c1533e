/*
 * Records the selected photo page on the viewer and updates its counter text, shown one-based over
 * the photo list's size.
 */
package com.m1905.dd.mobile.act;

import android.support.v4.view.ViewPager;

class PicPhotoPageListener implements ViewPager.OnPageChangeListener {
    final PicPhotoAct activity;

    PicPhotoPageListener(PicPhotoAct activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPageSelected(int position) {
        // Kept on the activity for other code to read. For example, position 0 of 5 photos shows
        // "(1/5)".
        this.activity.pagePosition = position;
        this.activity.counterText.setText("(" + (this.activity.pagePosition + 1) + "/" + this.activity.photoList.size() + ")");
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
