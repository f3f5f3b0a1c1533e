/*
 * Handles a DingDingPubAct dialog's buttons: the negative button clears the composed content
 * through clearContent, and every other button does nothing.
 */
package com.m1905.dd.mobile.act;

import android.content.DialogInterface;

class DingDingPubDialogListener implements DialogInterface.OnClickListener {
    final DingDingPubAct activity;

    DingDingPubDialogListener(DingDingPubAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                activity.clearContent();
                break;

            default:
                break;
        }
    }
}
