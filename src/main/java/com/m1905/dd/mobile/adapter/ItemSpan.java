/*
 * Clickable user-name span that opens that user's home page through the adapter.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.model.User;

class ItemSpan extends BaseSpan {
	/**
	 * 所属适配器
	 */
	final FeedAdapter adapter;

	private User item;
	
	private int color;

	public ItemSpan(final FeedAdapter adapter, final User item, final int textColor) {
		// A null user gives the span empty text.
		super(adapter, item != null ? item.getUname() : "");
		this.adapter = adapter;
		this.item = item;
		this.color = textColor;
	}

	public ItemSpan(final FeedAdapter adapter, final String name, final int textColor) {
		super(adapter, name);
		this.adapter = adapter;
		// A bare name is wrapped in a new User, so clicks still pass a User.
		item = new User();
		item.setUname(name);
		this.color = textColor;
	}

	@Override
	void styleText(TextPaint textPaint) {
		// Only positive values are used as color resource ids; 0 or less keeps the base span
		// color.
		if (color > 0) {
			textPaint.setColor(adapter.activity.getResources().getColor(
					color));
		}
	}

	@Override
	void handleClick(View v) {
		adapter.openHomePage(item);
	}
}
