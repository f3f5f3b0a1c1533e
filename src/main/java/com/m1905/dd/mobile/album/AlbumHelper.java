package com.m1905.dd.mobile.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.m1905.dd.mobile.model.ListResult;
import com.m1905.dd.mobile.model.SelectableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photo albums from MediaStore. Each album is a ListResult: message is its name,
 * code its photo count and items its photos as SelectableItem (code the image id, name the
 * thumbnail path or null, desc the image path), newest first.
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver resolver;

	public static AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * The albums, read from the media store on every call, refresh or not: a photo taken or added
	 * since the last call shows.
	 */
	public List getAlbums(boolean refresh) {
		return readAlbums();
	}

	private List readAlbums() {
		Map thumbs = readThumbnails();
		Map buckets = new LinkedHashMap();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String id = cursor.getString(0);
					String bucketId = cursor.getString(1);
					ListResult bucket = (ListResult) buckets.get(bucketId);
					if (bucket == null) {
						bucket = new ListResult();
						bucket.message = cursor.getString(2);
						bucket.items = new ArrayList();
						buckets.put(bucketId, bucket);
					}
					SelectableItem photo = new SelectableItem();
					photo.code = id;
					photo.name = (String) thumbs.get(id);
					photo.desc = cursor.getString(3);
					bucket.items.add(photo);
					bucket.code = bucket.items.size();
				}
			} finally {
				cursor.close();
			}
		}
		return new ArrayList(buckets.values());
	}

	/** Image id to thumbnail file path. */
	private Map readThumbnails() {
		Map thumbs = new HashMap();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					thumbs.put(cursor.getString(0), cursor.getString(1));
				}
			} finally {
				cursor.close();
			}
		}
		return thumbs;
	}
}
