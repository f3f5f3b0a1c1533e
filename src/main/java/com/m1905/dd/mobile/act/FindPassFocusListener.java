/*
 * Shows each of FindPassAct's clear buttons only while its field (phone, verification code or new
 * password) has focus and is non-empty. Losing focus or an empty field hides the button. One
 * listener serves all three fields by switching on the view's id, and other ids are ignored.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;
import android.view.View;

import com.m1905.dd.mobile.R;

class FindPassFocusListener implements View.OnFocusChangeListener {
    final FindPassAct activity;

    FindPassFocusListener(FindPassAct activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.edtPhone:
                if (hasFocus && !TextUtils.isEmpty(activity.mobileEdit.getText().toString())) {
                    activity.clearMobileButton.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the button but keeps its space in the layout.
                    activity.clearMobileButton.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.edtCode:
                if (hasFocus && !TextUtils.isEmpty(activity.verifyCodeEdit.getText().toString())) {
                    activity.clearCodeButton.setVisibility(View.VISIBLE);
                } else {
                    activity.clearCodeButton.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.edtPass:
                if (hasFocus && !TextUtils.isEmpty(activity.newPasswordEdit.getText().toString())) {
                    activity.clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    activity.clearPasswordButton.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

}
