/*
 * Clicking the weibo comment fragment's empty layout calls its refresh, which reloads from page
 * one.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

class DingDingClickListener implements View.OnClickListener
{
	final DingDingDetailFragment fragment;

	DingDingClickListener(DingDingDetailFragment fragment2)
	{
		fragment = fragment2;
	}

	public void onClick(View view)
	{
		fragment.refresh();
	}
}
