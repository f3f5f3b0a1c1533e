/*
 * Callback interface receiving the four edge coordinates of a changed rectangle.
 */
package com.m1905.dd.mobile.ui;

public interface  RectChangeListener {
     void onRectChanged(int left,int top,int right,int bottom);
}
