/*
 * Keeps the title and subtitle views of one TextPairAdapter row in the row's tag.
 */
package com.m1905.dd.mobile.adapter;

import android.widget.TextView;

class TextPairHolder {

    final TextPairAdapter host;

    TextView titleView;
    TextView subtitleView;

    TextPairHolder(TextPairAdapter host) {
        this.host = host;
    }
}
