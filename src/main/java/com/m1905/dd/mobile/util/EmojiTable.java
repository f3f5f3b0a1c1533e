/*
 * Builds, once when the class loads, a shared list pairing bracketed emoji codes with drawable
 * resources.
 */
package com.m1905.dd.mobile.util;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.EmojiEntry;

import java.util.ArrayList;
import java.util.List;

public class EmojiTable {
	
	public static List emojis = new ArrayList();
	
	
	static {
		
		// Entries are added in resource order, so the entry at list index 5 uses emoji5, and the
		// same holds for each of the twelve; reordering these lines changes which image each index
		// shows.
		emojis.add(new EmojiEntry("[便便]", R.drawable.emoji0));
		emojis.add(new EmojiEntry("[大哭]", R.drawable.emoji1));
		emojis.add(new EmojiEntry("[发怒]", R.drawable.emoji2));
		emojis.add(new EmojiEntry("[尴尬]", R.drawable.emoji3));
		emojis.add(new EmojiEntry("[酷]", R.drawable.emoji4));
		emojis.add(new EmojiEntry("[流泪]", R.drawable.emoji5));
		emojis.add(new EmojiEntry("[玫瑰]", R.drawable.emoji6));
		emojis.add(new EmojiEntry("[呕吐]", R.drawable.emoji7));
		emojis.add(new EmojiEntry("[色]", R.drawable.emoji8));
		emojis.add(new EmojiEntry("[示爱]", R.drawable.emoji9));
		emojis.add(new EmojiEntry("[微笑]", R.drawable.emoji10));
		emojis.add(new EmojiEntry("[龇牙]", R.drawable.emoji11));
		
	}
}
