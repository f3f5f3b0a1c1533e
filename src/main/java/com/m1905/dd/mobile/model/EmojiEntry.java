package com.m1905.dd.mobile.model;

/**
 * One emoji: the bracketed token typed in the text, e.g. "[微笑]", and its drawable.
 */
public class EmojiEntry {

	private final String text;

	private final int resId;

	public EmojiEntry(String text, int resId) {
		this.text = text;
		this.resId = resId;
	}

	public String getText() {
		return text;
	}

	public int getResId() {
		return resId;
	}
}
