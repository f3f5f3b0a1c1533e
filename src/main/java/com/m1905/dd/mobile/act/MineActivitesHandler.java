/*
 * Turns message codes posted to the activities screen into UI work. The codes show or hide the
 * progress bar, refresh the current tab, or refresh one pager fragment. MineActivitesPagerAdapter
 * builds the four fragments and gives the activity's handler to those at positions 1 to 3. Each
 * refresh case finds its fragment by the tag FragmentPagerAdapter assigns: "android:switcher:"
 * plus the pager id plus the position. After refreshing, it asks the adapter to redraw.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.m1905.dd.mobile.ui.ActLikeFragment;
import com.m1905.dd.mobile.ui.HandlerFragment;
import com.m1905.dd.mobile.ui.MyActivityFragment;
import com.m1905.dd.mobile.ui.PrizeListFragment;
import com.m1905.dd.mobile.ui.SignListFragment;

class MineActivitesHandler extends Handler {
    /**
     * Gives access to the activity's progress bar, pager, adapter and fragment manager; every case
     * reads them from here.
     */
    final MineActivitesAct activity;

    MineActivitesHandler(MineActivitesAct activity2) {
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 99 hides the progress bar and 100 shows it. Each changes
            // visibility only when it differs.
            case 99:
                if (this.activity.progressBar.getVisibility() != View.GONE) {
                    this.activity.progressBar.setVisibility(View.GONE);
                    return;
                }
                return;
            case 100:
                if (this.activity.progressBar.getVisibility() != View.VISIBLE) {
                    this.activity.progressBar.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 110:
                // Code 110 leaves the choice of fragment to the activity and refreshes whichever
                // tab is current.
                this.activity.refreshCurrentTab();
                return;
            case 111:
                // Code 111 targets position 2. For example, a pager id of 42 gives the tag
                // "android:switcher:42:2". Until the pager has created that page the lookup
                // returns null, and the instanceof check then skips the refresh.
                HandlerFragment likeFragment = (HandlerFragment) this.activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + this.activity.pager.getId() + ":2");
                if (likeFragment instanceof ActLikeFragment) {
                    ((ActLikeFragment) likeFragment).refresh();
                }
                // Commits a transaction with no operations, then has the pager query its pages
                // again. With FragmentPagerAdapter's default item positions the existing fragments
                // stay in place instead of being rebuilt.
                this.activity.getSupportFragmentManager().beginTransaction().commit();
                this.activity.pagerAdapter.notifyDataSetChanged();
                return;
            case 112:
                // Code 112 targets position 1, the SignListFragment, which refreshes through
                // startRefresh.
                HandlerFragment signListFragment = (HandlerFragment) this.activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + this.activity.pager.getId() + ":1");
                if (signListFragment instanceof SignListFragment) {
                    ((SignListFragment) signListFragment).startRefresh();
                }
                this.activity.getSupportFragmentManager().beginTransaction().commit();
                this.activity.pagerAdapter.notifyDataSetChanged();
                return;
            case 113:
                // Code 113 targets position 3, the PrizeListFragment, which also refreshes through
                // startRefresh.
                HandlerFragment prizeListFragment = (HandlerFragment) this.activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + this.activity.pager.getId() + ":3");
                if (prizeListFragment instanceof PrizeListFragment) {
                    ((PrizeListFragment) prizeListFragment).startRefresh();
                }
                this.activity.getSupportFragmentManager().beginTransaction().commit();
                this.activity.pagerAdapter.notifyDataSetChanged();
                return;
            case 114:
                // Code 114 targets position 0, the MyActivityFragment, which refreshes through
                // beginRefresh. The adapter gives this page no handler, so it cannot post codes
                // back itself.
                HandlerFragment prizeListFragment2 = (HandlerFragment) this.activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + this.activity.pager.getId() + ":0");
                if (prizeListFragment2 instanceof MyActivityFragment) {
                    ((MyActivityFragment) prizeListFragment2).beginRefresh();
                }
                this.activity.getSupportFragmentManager().beginTransaction().commit();
                this.activity.pagerAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
