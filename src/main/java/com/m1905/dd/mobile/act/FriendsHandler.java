/*
 * Handles FriendsAct's messages: 0 and 1 show or hide the progress bar, 11 and 12 only mark the
 * activity as needing a refresh, and 13 reloads both pager fragments. A reload finds each fragment
 * by the tag a FragmentPagerAdapter gives it, forces a reload, hands it the activity's handler
 * again, and detaches then attaches it so its view is rebuilt. Finally, the adapter is notified.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.m1905.dd.mobile.ui.AttentionListFragment;
import com.m1905.dd.mobile.ui.FansFragment;
import com.m1905.dd.mobile.ui.HandlerFragment;

class FriendsHandler extends Handler {
    final FriendsAct activity;

    FriendsHandler(FriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (activity.progressBar.getVisibility() != View.VISIBLE) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (activity.progressBar.getVisibility() != View.GONE) {
                    activity.progressBar.setVisibility(View.GONE);
                }
                break;
            case 11:
                activity.needsRefresh = true;
                break;
            case 12:
                activity.needsRefresh = true;
                break;
            case 13:
                // 重新载入 ViewPager 中的两个列表页
                HandlerFragment h = (HandlerFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + activity.viewPager.getId() + ":" + 0);
                if (h instanceof AttentionListFragment) {
                    ((AttentionListFragment) h).forceReload();
                }
                h.setHandler(activity.handler);
                // Detach and attach are separate commits, queued in order, so the fragment's view
                // is torn down and recreated while the fragment itself stays in the manager.
                activity.getSupportFragmentManager().beginTransaction().detach(h).commit();
                activity.getSupportFragmentManager().beginTransaction().commit();
                activity.getSupportFragmentManager().beginTransaction().attach(h).commit();
                HandlerFragment f = (HandlerFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + activity.viewPager.getId() + ":" + 1);
                if (f instanceof FansFragment) {
                    ((FansFragment) f).forceReload();
                }
                f.setHandler(activity.handler);
                activity.getSupportFragmentManager().beginTransaction().detach(f).commit();
                activity.getSupportFragmentManager().beginTransaction().attach(f).commit();
                activity.pagerAdapter.notifyDataSetChanged();
                break;
        }
    }
}
