/*
 * Shows the decoded bitmaps from ScaledBitmapLoader in a grid, followed by one add cell.
 * loadImages decodes on a worker thread, which posts message 1 to refreshHandler so that
 * notifyDataSetChanged runs on the handler's thread.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;

/**
 * Adapter of image grid item
 * 
 */
public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	public ImageGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void refresh() {
		loadImages();
	}

	/**
	 * Created along with the adapter, so it is bound to the looper of the thread that builds the
	 * adapter.
	 */
	RefreshHandler refreshHandler = new RefreshHandler(this);

	public void loadImages() {
		new Thread(new ImageLoadRunnable(this)).start();
	}

	@Override
	public int getCount() {
		// One extra cell is counted for the add button, e.g. two bitmaps give three cells.
		return ScaledBitmapLoader.bitmaps.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns no item; cells read the shared bitmap list by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private int lastPosition = -1;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_grid_view, parent, false);
			holder = new ImageViewHolder(ImageGridAdapter.this);
			holder.image = (ImageView) convertView.findViewById(R.id.grid_item_image);
			// Cells are forced square, at the size given by the dimension resource.
			int wh = context.getResources().getDimensionPixelSize(R.dimen.grid_item_image_width_and_height);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wh, wh);
			holder.image.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		// the last cell is the "add" button
		if (position == ScaledBitmapLoader.bitmaps.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.buttonadd_selet));
			// Hides the add cell once three or more bitmaps are shown. With three bitmaps,
			// position 3 is the add cell and becomes GONE.
			if (position >= 3) {
				holder.image.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.VISIBLE);
			}
		} else {
			// Reset to visible because a recycled view may have been a hidden add cell.
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setImageBitmap((Bitmap) ScaledBitmapLoader.bitmaps.get(position));
		}
		return convertView;
	}
}
