/*
 * Dialog button listener that deletes the comment row tied to a view. The view's tag is parsed as
 * an integer position and passed to the adapter's deleteItemAt().
 */
package com.m1905.dd.mobile.adapter;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final CommentAdapter2 outer;
    final View view;

    DeleteConfirmListener(CommentAdapter2 adapter, View view) {
        this.outer = adapter;
        this.view = view;


    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A tag that is not numeric text throws NumberFormatException, and a null tag throws
        // NullPointerException. The button index is not consulted.
        this.outer.deleteItemAt(Integer.parseInt(this.view.getTag().toString()));
    }
}
