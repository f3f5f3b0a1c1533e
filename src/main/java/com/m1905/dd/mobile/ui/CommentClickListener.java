/*
 * Clicking the empty-state layout calls the fragment's refresh, which reloads comments from page
 * one.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

class CommentClickListener implements View.OnClickListener
{
	final CommentFragment fragment;

	CommentClickListener(CommentFragment fragment2)
	{
		fragment = fragment2;
	}

	public void onClick(View view)
	{
		fragment.refresh();
	}
}
