package com.m1905.dd.mobile.view;

/**
 * 定义一个页面被选中的监听器
 */
public interface OnPageSelectedListener {
	/**
	 * 页面被选中后调用该方法
	 */
	public void onPageSelected(int position);
}
