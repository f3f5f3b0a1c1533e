/*
 * Keeps the tab row in step with the pager. When a page is selected by swiping or by code, the
 * radio button for that page is checked. Scroll progress and scroll-state callbacks are ignored.
 */
package com.m1905.dd.mobile.act;

import android.support.v4.view.ViewPager;

class MineActivitesPageListener implements ViewPager.OnPageChangeListener {
    final MineActivitesAct activity;

    MineActivitesPageListener(MineActivitesAct activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 1 to 3 check their matching tab. Position 0 and any out-of-range position fall
        // to default and check the first tab.
        switch (position) {
            case 1:
                this.activity.secondTab.setChecked(true);
                return;
            case 2:
                this.activity.thirdTab.setChecked(true);
                return;
            case 3:
                this.activity.fourthTab.setChecked(true);
                return;
            default:
                this.activity.firstTab.setChecked(true);
                return;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
