package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a countdown of the remaining characters out of 400.
 */
class WriteReasonTextWatcher implements TextWatcher {

    final WriteReasonAct activity;

    WriteReasonTextWatcher(WriteReasonAct paramWriteReasonAct) {
        this.activity = paramWriteReasonAct;
    }

    public void afterTextChanged(Editable paramEditable) {
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
                                  int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
                              int paramInt3) {
        // For example, 150 characters typed shows "250". More than 400 characters gives a negative
        // number.
        this.activity.counterView.setText("" + (400 - paramCharSequence.length()));
        // "400" means the field is empty, so the container is disabled only then.
        if (this.activity.counterView.getText().toString().equals("400"))
            this.activity.reasonContainer.setEnabled(false);
        else
            this.activity.reasonContainer.setEnabled(true);
    }
}
