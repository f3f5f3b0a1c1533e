/*
 * Holds the name, check mark and row layout of one SingleChoiceAdapter row; getView stores it in
 * the row's tag.
 */
package com.m1905.dd.mobile.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SingleChoiceHolder {

    final SingleChoiceAdapter host;

    TextView nameView;
    ImageView checkMark;
    RelativeLayout rowLayout;

    SingleChoiceHolder(SingleChoiceAdapter host) {
        this.host = host;
    }
}
