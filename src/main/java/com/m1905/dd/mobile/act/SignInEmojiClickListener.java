/*
 * Inserts the tapped emoji into SignInAct's content field at the cursor, as an image span that
 * covers the emoji's text.
 */
package com.m1905.dd.mobile.act;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.dd.mobile.model.EmojiEntry;

class SignInEmojiClickListener implements AdapterView.OnItemClickListener {

	final SignInAct activity;

	SignInEmojiClickListener(SignInAct signInAct) {
		this.activity = signInAct;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EmojiEntry emoji = (EmojiEntry) activity.emojiAdapter.getItem(position);// call
																				// the
																				// emoji
		int resId = emoji.getResId();
		SpannableString spannableString = new SpannableString(emoji.getText());
		Drawable drawable = activity.getResources().getDrawable(resId);
		// The image is drawn at half its intrinsic width and height.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
		ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
		spannableString.setSpan(imageSpan, 0, emoji.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Enforces a 300-character limit on text length. With 296 characters, an emoji text of
		// length 4 fits, but one of length 5 is silently dropped.
		if ((300 - activity.contentEdit.getText().length()) >= emoji.getText().length()) {
			activity.contentEdit.getEditableText().insert(activity.contentEdit.getSelectionStart(), spannableString);
		}
	}
}
