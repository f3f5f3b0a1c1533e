/*
 * Watches one EditText and toggles the view with the given id, looked up in FindPassAct. That view
 * becomes visible when the text is non-empty and invisible when it is empty. Only afterTextChanged
 * acts; the other two callbacks are empty.
 */
package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

class FindPassTextWatcher implements TextWatcher {

    private EditText editText;
    private int viewId;
    final FindPassAct activity;

    public FindPassTextWatcher(FindPassAct activity, EditText editText, int viewId) {
        this.activity = activity;
        this.editText = editText;
        this.viewId = viewId;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check reads the stored editText rather than s, so the instance should be attached to
        // that same field.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            activity.findViewById(viewId).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(viewId).setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
