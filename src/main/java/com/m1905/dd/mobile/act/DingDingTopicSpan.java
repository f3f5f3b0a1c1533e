/*
 * Span that opens a user's home page through DingDingDetailAct when clicked and can be recolored.
 */
package com.m1905.dd.mobile.act;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.model.User;

class DingDingTopicSpan extends DingDingClickSpan {

	final DingDingDetailAct activity3;
	private User topic;
	private int color;

	public DingDingTopicSpan(DingDingDetailAct activity, User topic, int color) {
		// A null topic gives empty span text, and that null is passed on to openHomePage on click.
		super(activity, topic != null ? topic.getUname() : "");
		activity3 = activity;
		this.topic = topic;
		this.color = color;
	}

	/**
	 * Builds a User with only the name set from text, which is what openHomePage receives.
	 */
	public DingDingTopicSpan(DingDingDetailAct activity, String text,
			int color) {
		super(activity, text);
		activity3 = activity;
		this.topic = new User();
		this.topic.setUname(text);
		this.color = color;
	}

	@Override
	void applyStyle(TextPaint ds) {
		// A color of 0 or less keeps the base span color; positive values are used as color
		// resource ids.
		if (color > 0) {
			ds.setColor(activity3.getResources().getColor(color));
		}
	}

	@Override
	void handleClick(View widget) {
		activity3.openHomePage(this.topic);
	}

}
