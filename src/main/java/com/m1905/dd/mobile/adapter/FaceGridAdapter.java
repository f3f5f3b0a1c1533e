/*
 * Feeds a grid of emoji images straight from the shared EmojiTable.emojis list, so count, items
 * and ids always follow that list without a copy. Each cell is a square ImageView showing the
 * entry's drawable resource, and that resource id also serves as the item id.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.EmojiEntry;
import com.m1905.dd.mobile.util.EmojiTable;

public class FaceGridAdapter extends BaseAdapter {
	private Context context;

	public FaceGridAdapter(Context c) {
		this.context = c;
	}

	/**
	 * Scans the whole table without stopping at the first hit, so with duplicate texts the last
	 * matching entry is returned. It returns null when nothing matches, and a null name matches
	 * nothing.
	 */
	public static EmojiEntry findFaceByName(String name) {
		EmojiEntry e = null;
		for (int i = 0; i < EmojiTable.emojis.size(); i++) {
			if (((EmojiEntry) EmojiTable.emojis.get(i)).getText().equals(name)) {
				e = (EmojiEntry) EmojiTable.emojis.get(i);
			}
		}
		return e;
	}

	@Override
	public int getCount() {
		return EmojiTable.emojis.size();
	}

	@Override
	public Object getItem(int position) {
		return EmojiTable.emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((EmojiEntry) EmojiTable.emojis.get(position)).getResId();
	}

	/**
	 * Get dummy view for Gridview
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;

		if (convertView == null) {
            // New cells are sized from the emoji_item_size dimension on both sides, with the image
            // centred and not scaled.
            int itemSize = context.getResources().getDimensionPixelSize(R.dimen.emoji_item_size);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
		} else {
			// Recycled cells are cast back to ImageView, which holds only while the grid reuses
			// views that this method created.
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(((EmojiEntry) getItem(position)).getResId());
		return imageView;
	}
}
