/*
 * Supplies the four fixed pages of the activities screen. FragmentPagerAdapter calls getItem only
 * when no fragment with that position's tag exists yet, so each page is usually built once. Pages
 * 1 to 3 receive the activity's handler so they can post messages back; page 0 receives none.
 */
package com.m1905.dd.mobile.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.m1905.dd.mobile.ui.ActLikeFragment;
import com.m1905.dd.mobile.ui.HandlerFragment;
import com.m1905.dd.mobile.ui.MyActivityFragment;
import com.m1905.dd.mobile.ui.PrizeListFragment;
import com.m1905.dd.mobile.ui.SignListFragment;

class MineActivitesPagerAdapter extends FragmentPagerAdapter {
    final MineActivitesAct activity;

    MineActivitesPagerAdapter(MineActivitesAct activity2, FragmentManager fm) {
        super(fm);
        this.activity = activity2;
    }

    @Override
    public Fragment getItem(int pos) {
        HandlerFragment fragment;
        // A position outside 0 to 3 also yields MyActivityFragment, though getCount keeps the
        // pager within 0 to 3.
        switch (pos) {
            case 0:
                fragment = new MyActivityFragment();
                break;
            case 1:
                fragment = new SignListFragment();
                fragment.setHandler(this.activity.handler);
                break;
            case 2:
                fragment = new ActLikeFragment();
                fragment.setHandler(this.activity.handler);
                break;
            case 3:
                fragment = new PrizeListFragment();
                fragment.setHandler(this.activity.handler);
                break;
            default:
                fragment = new MyActivityFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and the four tabs that MineActivitesPageListener maps,
        // which are positions 0 to 3.
        return 4;
    }
}
