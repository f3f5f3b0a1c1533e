/*
 * Switches FriendsAct to a list tab when a broadcast arrives. The action com.MyAttention selects
 * the attention tab and page 0. Any other action, including a null one, selects the fans tab and
 * page 1. Either way, needsRefresh is set.
 */
package com.m1905.dd.mobile.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.m1905.dd.mobile.R;

class FriendsBroadcastReceiver extends BroadcastReceiver {

    final FriendsAct activity;

    FriendsBroadcastReceiver(FriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // 1、接收信息
        System.out.println("接受广播");
        if ("com.MyAttention".equals(intent.getAction())) {
            // 跳转到 关注 页面
            activity.tabGroup.check(R.id.friends_tab_AttentionList);
            activity.viewPager.setCurrentItem(0);
            activity.needsRefresh = true;
        } else {
            activity.tabGroup.check(R.id.friends_tab_FansList);
            activity.viewPager.setCurrentItem(1);
            activity.needsRefresh = true;
        }

    }

}
