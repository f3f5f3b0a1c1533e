/*
 * Logs each tab change as the "myActTag" analytics event, then asks the activity to switch to the
 * page for the checked button's id.
 */
package com.m1905.dd.mobile.act;

import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;

class MineActivitesTabListener implements RadioGroup.OnCheckedChangeListener {
    final MineActivitesAct activity;

    MineActivitesTabListener(MineActivitesAct activity2) {
        this.activity = activity2;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MobclickAgent.onEvent(this.activity, "myActTag");
        this.activity.selectTab(checkedId);
    }
}
