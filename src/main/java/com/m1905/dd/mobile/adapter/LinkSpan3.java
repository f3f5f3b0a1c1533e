/*
 * Clickable text span drawn in the label color without an underline. Subclasses supply the click
 * action and get the last say on the paint.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.m1905.dd.mobile.R;

/**
 * 链接span
 */
public abstract class  LinkSpan3 extends ClickableSpan {
	final WeiboListAdapter host;
	String text = "";
	public LinkSpan3( WeiboListAdapter host,String str) {
		this.host = host;
		this.text = str;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(host.context.getResources().getColor(R.color.main_text_lable));
		ds.setUnderlineText(false);
		// Called after the defaults are set, so subclass styling wins.
		applyStyle(ds);
	}

	@Override
	public void onClick(View widget) {
		handleClick(widget);
	}

	abstract void handleClick(View widget);

	abstract void applyStyle(TextPaint ds);
}
