/*
 * Turns text containing emoji codes into a styled Spanned. Each emoji text from EmojiTable is
 * replaced by an img tag whose src is that entry's drawable resource id. Html.fromHtml then
 * renders the result and asks ResourceImageGetter to turn each src back into a drawable.
 */
package com.m1905.dd.mobile.ui;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.m1905.dd.mobile.model.EmojiEntry;
import com.m1905.dd.mobile.util.EmojiTable;

import java.util.List;

/**
 * 实现增加emoji表情和HTML格式化的功能.
 */
public class HtmlEmojiFormatter {
	
	Context context;
	public HtmlEmojiFormatter(Context ctx) {
		context = ctx;
	}

	/**
	 * Built during field initialization, before the constructor body assigns context; this works
	 * because the getter reads formatter.context only when a drawable is requested.
	 */
	private Html.ImageGetter imageGetter = new ResourceImageGetter(this);

	/**
	 * After substitution the whole string is parsed as HTML, so markup already in the input is
	 * interpreted too; with a null emoji table only the HTML step runs.
	 */
	public Spanned formatText(CharSequence text) {
		String formatedText = text.toString();
		if (EmojiTable.emojis != null) {
			for (EmojiEntry item : (List<EmojiEntry>) EmojiTable.emojis) {
				String emoji = item.getText();
				if (formatedText.contains(emoji)) {
					String replace = "<img src='" + item.getResId() + "'>";
					formatedText = formatedText.replace(emoji, replace);
				}
			}
		}
		
		Spanned spanned = Html.fromHtml(formatedText, imageGetter, null);
		return spanned;
	}

}
