/*
 * Supplies FriendsAct's pager with two fragments, the attention list at position 0 and fans at 1,
 * and gives each one the activity's handler when it is created. Because getItemPosition returns
 * POSITION_NONE, every notifyDataSetChanged makes the pager treat all pages as changed and rebuild
 * them.
 */
package com.m1905.dd.mobile.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.m1905.dd.mobile.ui.AttentionListFragment;
import com.m1905.dd.mobile.ui.FansFragment;
import com.m1905.dd.mobile.ui.HandlerFragment;

class FriendsPagerAdapter extends FragmentPagerAdapter {
    final FriendsAct activity;

    FriendsPagerAdapter(FriendsAct activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reuses a fragment already held by the FragmentManager under its
        // tag, so getItem runs only when none exists.
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        switch (position) {
            case 0:
                f = new AttentionListFragment();
                HandlerFragment h = (HandlerFragment) f;
                h.setHandler(activity.handler);
                break;
            case 1:
                f = new FansFragment();
                HandlerFragment h1 = (HandlerFragment) f;
                h1.setHandler(activity.handler);
                break;
            default:
                // This branch is reached only for positions other than 0 and 1, and it falls back
                // to the attention list.
                f = new AttentionListFragment();
                HandlerFragment h2 = (HandlerFragment) f;
                h2.setHandler(activity.handler);
                break;
        }
        return f;
    }
}
