/*
 * One focus listener shared by the three password fields of the change-password screen. It tells
 * the fields apart by view id. Each field's clear button shows only while that field is focused
 * and non-empty. ModifyPassTextWatcher covers typing, so the buttons follow both focus and
 * content.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;
import android.view.View;

import com.m1905.dd.mobile.R;

class ModifyPassFocusListener implements View.OnFocusChangeListener {
    final ModifyPass activity;

    ModifyPassFocusListener(ModifyPass activity2) {
        this.activity = activity2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Views with any other id fall to default, so attaching this to another field has no
        // effect.
        switch (v.getId()) {
            case R.id.old_pass:
                // For example, if the old-password field holds "abc" and gains focus, its clear
                // button shows. When the field loses focus the button becomes INVISIBLE, even
                // though the text remains.
                if (hasFocus && !TextUtils.isEmpty(ModifyPassFocusListener.this.activity.oldPassEdit.getText().toString())) {
                    ModifyPassFocusListener.this.activity.clearOldPassButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ModifyPassFocusListener.this.activity.clearOldPassButton.setVisibility(View.INVISIBLE);
                    return;
                }
            case R.id.new_pass:
                if (hasFocus && !TextUtils.isEmpty(ModifyPassFocusListener.this.activity.newPassEdit.getText().toString())) {
                    ModifyPassFocusListener.this.activity.clearNewPassButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ModifyPassFocusListener.this.activity.clearNewPassButton.setVisibility(View.INVISIBLE);
                    return;
                }
            case R.id.confirm_pass:
                if (hasFocus && !TextUtils.isEmpty(ModifyPassFocusListener.this.activity.confirmPassEdit.getText().toString())) {
                    ModifyPassFocusListener.this.activity.clearConfirmButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ModifyPassFocusListener.this.activity.clearConfirmButton.setVisibility(View.INVISIBLE);
                    return;
                }
            default:
                return;
        }
    }
}
