/*
 * Inserts a tapped emoji into DingDingPubAct's content input at the cursor. The emoji's text code
 * is rendered by a half-size image, and it is inserted only while the 300-character limit still
 * leaves room for that code.
 */
package com.m1905.dd.mobile.act;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.dd.mobile.model.EmojiEntry;

class DingDingPubItemClickListener2 implements AdapterView.OnItemClickListener {
    final DingDingPubAct activity;

	DingDingPubItemClickListener2(DingDingPubAct activity) {
		this.activity = activity;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EmojiEntry entry = (EmojiEntry) activity.emojiAdapter.getItem(position);
        SpannableString spannableString = new SpannableString(entry.getText());
        Drawable drawable = activity.getResources().getDrawable(entry.getResId());
        // The bounds are half the drawable's intrinsic size; for example, a 64x64 image is drawn
        // at 32x32.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // The span covers the whole code text, so the code's characters count toward the length
        // limit while the image is what shows.
        spannableString.setSpan(span, 0, entry.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 内容最多 300 字，剩余长度足够时才插入表情
        if (300 - activity.contentInput.getText().length() >= entry.getText().length()) {
            // For example, 297 characters already typed and a 4-character code leave 3, which is
            // less than 4, so the tap is ignored; these lines run only when there is room.
            int start = activity.contentInput.getSelectionStart();
            Editable editable = activity.contentInput.getEditableText();
            editable.insert(start, spannableString);
        }
    }
}
