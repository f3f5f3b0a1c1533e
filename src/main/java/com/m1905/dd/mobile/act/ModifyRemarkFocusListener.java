package com.m1905.dd.mobile.act;

import android.text.TextUtils;
import android.view.View;

/**
 * Shows the clear button whenever the note has text.
 */
class ModifyRemarkFocusListener implements View.OnFocusChangeListener {
    final ModifyRemarkAct activity;

    ModifyRemarkFocusListener(ModifyRemarkAct activity2) {
        this.activity = activity2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is ignored, so the button stays visible after focus leaves.
        if (TextUtils.isEmpty(this.activity.noteEdit.getText())) {
            this.activity.clearButton.setVisibility(View.GONE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
