/*
 * Html.ImageGetter that treats each img src as a drawable resource id. It loads the drawable from
 * the formatter's context and sets its bounds to half its intrinsic width and height.
 */
package com.m1905.dd.mobile.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.StringUtils;

class ResourceImageGetter implements Html.ImageGetter{
	final HtmlEmojiFormatter formatter;
	ResourceImageGetter(HtmlEmojiFormatter formatter)
	{
		this.formatter=formatter;
	}
   @Override
   public Drawable getDrawable(String source) {

		Drawable drawable = null;
		try {

			int id = StringUtils.toInt(source, -1);

			// A src that yields -1 skips the lookup, and null is returned.
			if (id != -1) {

				drawable = formatter.context.getResources().getDrawable(id);

				if (drawable != null) {

					// Example: a 48 by 48 drawable gets bounds 0, 0, 24, 24.
					drawable.setBounds(0, 0,drawable.getIntrinsicWidth()
							/ 2,
							drawable.getIntrinsicHeight() / 2);
				}
			}
		}

		catch (Exception e) {
			// A failed lookup is logged rather than thrown; drawable is still null then, so null
			// is returned.
			AppLogger.error( e.getMessage());
		}

		return drawable;
	}

}
