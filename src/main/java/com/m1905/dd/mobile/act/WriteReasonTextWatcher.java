/*
 * Keeps the reason screen's remaining-character counter in step with the text, counting down from
 * 400, and disables the container while the text is empty.
 */
package com.m1905.dd.mobile.act;

import android.text.Editable;
import android.text.TextWatcher;

class WriteReasonTextWatcher implements TextWatcher {

    final WriteReasonAct activity;

    WriteReasonTextWatcher(WriteReasonAct writeReasonAct) {
        this.activity = writeReasonAct;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int before,
                                  int count) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before,
                              int count) {
        // For example, 15 characters show 385; the container is disabled only when the counter
        // reads 400, which means no text has been entered.
        this.activity.counterView.setText("" + (400 - charSequence.length()));
        if (this.activity.counterView.getText().toString().equals("400"))
            this.activity.reasonContainer.setEnabled(false);
        else
            this.activity.reasonContainer.setEnabled(true);
    }
}
