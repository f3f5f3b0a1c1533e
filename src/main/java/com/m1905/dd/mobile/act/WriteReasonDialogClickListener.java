package com.m1905.dd.mobile.act;

import android.content.DialogInterface;

/**
 * Handles the reason dialog buttons; only the negative button has an effect.
 */
class WriteReasonDialogClickListener implements DialogInterface.OnClickListener {

    final WriteReasonAct activity;

    WriteReasonDialogClickListener(WriteReasonAct paramWriteReasonAct) {
        this.activity = paramWriteReasonAct;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            default:
                return;
            // -2 is DialogInterface.BUTTON_NEGATIVE, which discards the text entered so far.
            case -2:
                this.activity.clearContent();
        }
    }
}
