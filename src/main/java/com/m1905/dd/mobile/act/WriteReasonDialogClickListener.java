package com.m1905.dd.mobile.act;

import android.content.DialogInterface;

/**
 * Handles the reason dialog buttons; only the positive button (清空) has an effect.
 */
class WriteReasonDialogClickListener implements DialogInterface.OnClickListener {

    final WriteReasonAct activity;

    WriteReasonDialogClickListener(WriteReasonAct writeReasonAct) {
        this.activity = writeReasonAct;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            default:
                return;
            // -1 is DialogInterface.BUTTON_POSITIVE, which discards the text entered so far.
            case -1:
                this.activity.clearContent();
        }
    }
}
