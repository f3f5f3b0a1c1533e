/*
 * Receives ImageCheckAdapter's new selected count each time a photo is checked or unchecked.
 */
package com.m1905.dd.mobile.adapter;

public interface SelectionCountListener {
    public void onCountChanged(int count);
}
