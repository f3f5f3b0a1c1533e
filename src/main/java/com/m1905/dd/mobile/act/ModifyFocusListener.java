/*
 * Shows the clear button beside the single edit field only while that field has focus and holds
 * text. Losing focus or an empty field hides it with INVISIBLE, so the layout keeps the button's
 * space.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;
import android.view.View;

class ModifyFocusListener implements View.OnFocusChangeListener {
    final ModifyAct activity;

    ModifyFocusListener(ModifyAct activity2) {
        this.activity = activity2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus || TextUtils.isEmpty(this.activity.inputField.getText().toString())) {
            this.activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
