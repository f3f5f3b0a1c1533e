/*
 * Click handler for a forced update prompt on the start screen: it shows a toast saying the
 * version must be updated, then ends the process with System.exit.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

import com.m1905.dd.mobile.util.AppUtils;

class ForceUpdateClickListener implements View.OnClickListener {

    final StartAct startActivity;

    ForceUpdateClickListener(StartAct sAct) {
        this.startActivity = sAct;
    }

    public void onClick(View view) {
        AppUtils.showToast(this.startActivity, "当前版存在严重bug,需要立即更新");
        System.exit(0);
        this.startActivity.finish();
    }
}
