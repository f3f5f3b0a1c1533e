/*
 * Search-button handler that checks the entered user name before starting a fresh search from page
 * 1; empty text or input rejected by isValidInput only produces a toast.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;

class AddFriendSearchClickListener implements View.OnClickListener {
    final AddFriendAct activity;

    AddFriendSearchClickListener(AddFriendAct addFriendAct) {
        this.activity = addFriendAct;
    }

    public void onClick(View view) {
        // The empty check uses the untrimmed text, while the validation below receives the trimmed
        // text.
        if (StringUtils.isEmpty(this.activity.searchEdit.getEditTextContent().toString())) {
            AppUtils.showToast(this.activity, "请输入内容");
        } else if (!(this.activity.isValidInput(this.activity.searchEdit
                .getEditTextContent().toString().trim()))) {
            AppUtils.showToast(this.activity, "请输入正确的用户名");
        } else {
            this.activity.page = 1;
            this.activity.reloadPage(this.activity.page);
        }
    }
}
