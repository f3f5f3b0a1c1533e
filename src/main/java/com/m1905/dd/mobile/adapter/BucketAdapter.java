/*
 * Lists photo buckets, each a ListResult whose code is shown as the photo count and whose message
 * is shown as the bucket name, with the first photo's thumbnail as its cover. Thumbnails load
 * asynchronously through one ThumbLoader. Each ImageView is tagged with the path it asked for, and
 * the shared callback draws a bitmap only if the view's tag still equals that path, so a recycled
 * row never shows another bucket's cover.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.ListResult;
import com.m1905.dd.mobile.model.SelectableItem;
import com.m1905.dd.mobile.util.ThumbCallback;
import com.m1905.dd.mobile.util.ThumbLoader;

import java.util.List;

/**
 * 照片墙 - 相簿(buckets)列表适配器
 */
public class BucketAdapter extends BaseAdapter {
	
	final String tag = getClass().getSimpleName();
	
	private Context context;
	
	/**
	 * 图片桶所有数据
	 */
	private List buckets;
	
	private ThumbLoader imageLoader; 
	
	public BucketAdapter(Context context, List buckets) {
		this.context = context;
		this.buckets = buckets;
		
		imageLoader = new ThumbLoader();
	}
	
	@Override
	public int getCount() {
		// A null bucket list counts as empty.
		return buckets != null ? buckets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so row data comes only from the buckets list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		BucketHolder holder;
		if(convertView == null){
			holder = new BucketHolder();
			convertView = View.inflate(context, R.layout.bucket_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);			
			convertView.setTag(holder);
		} else {
			holder = (BucketHolder) convertView.getTag();
		}
		
		ListResult bucket = (ListResult) buckets.get(position);
		// For a bucket whose code is 12, the text reads "共12张照片".
		holder.count.setText("共" + bucket.code + "张照片");
		holder.name.setText(bucket.message);
		
		// list photos first picture display to current bucket item 		
		if (bucket.items != null && bucket.items.size() > 0) {			
			// The first item's name is passed as the image url and its desc as the path. The path
			// also serves as the key for the tag check.
			String url = ((SelectableItem)bucket.items.get(0)).name;
			String path = ((SelectableItem) bucket.items.get(0)).desc;
			holder.image.setTag(path);
			imageLoader.displayThumb(holder.image, url, path, callback);			
		} else {
			// Clears the tag as well as the image, so a late callback for this recycled view's
			// previous bucket fails the match and is dropped.
			holder.image.setTag(null);
			holder.image.setImageBitmap(null);	
			Log.e(tag, "no images in bucket " + bucket.message);
		}
		
		return convertView;
	}
	
	/**
	 * A single callback shared by all rows, since it finds its target through the view and path
	 * passed in.
	 */
	ThumbCallback callback = new BucketImageCallback();
	
	private class BucketImageCallback implements ThumbCallback {
		@Override
		public void onThumbLoaded(ImageView view, Bitmap bitmap, Object... params) {
			if (view != null && bitmap != null) {
				String path = (String) params[0];
				// The path in params[0] must equal the view's current tag. If the view was rebound
				// to another bucket while loading, the bitmap is discarded.
				if (path != null && path.equals((String)view.getTag())) {
					view.setImageBitmap(bitmap);
				} else {
					Log.e(tag, "callback, bmp not match");
				}
			} else {
				Log.e(tag, "callback, bmp null");
			}
		}		
	}
		
	private class BucketHolder {
		private ImageView image;
		private TextView name;
		private TextView count;
	}

	
}
