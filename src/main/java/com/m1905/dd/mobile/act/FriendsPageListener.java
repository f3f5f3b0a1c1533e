/*
 * Keeps FriendsAct's tab radios in step with the pager: page 1 checks the second radio, and any
 * other page checks the first. Only onPageSelected acts; the scroll callbacks are empty.
 */
package com.m1905.dd.mobile.act;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class FriendsPageListener implements OnPageChangeListener {
    final FriendsAct activity;

    FriendsPageListener(FriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 1:
                activity.tabRadioSecond.setChecked(true);
                break;
            default:
                activity.tabRadioFirst.setChecked(true);
                break;
        }
    }
}
