/*
 * Stand-in for the outside image library the app was built on: fetches an image URL (memory, then
 * disk, then network) and sets the bitmap on the view on the main thread.
 */
package com.m1905.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.m1905.image.loader.listener.LoadResult;
import com.m1905.image.loader.listener.LoadingListenerAdapter;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.bitmap.core.ImageSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images into views, with a memory cache and a disk cache in the given folder. */
public class ImageCacheManager {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	private final Handler main = new Handler(Looper.getMainLooper());
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(32);
	private final List<Runnable> paused = new ArrayList<Runnable>();
	/** The URL each view should show now; a late reply for an older URL is dropped. */
	private final Map<View, String> wanted = new WeakHashMap<View, String>();
	private final File dir;
	private boolean pausedState;

	public ImageCacheManager(Context context, String dir) {
		File d = new File(dir);
		this.dir = d.mkdirs() || d.isDirectory() ? d : context.getCacheDir();
	}

	public void display(ImageView view, String url) {
		display(view, url, new DisplayOptions(), new LoadingListenerAdapter());
	}

	public void displayImage(ImageView view, String url) {
		display(view, url);
	}

	public void display(ImageView view, String url, DisplayOptions options) {
		display(view, url, options, new LoadingListenerAdapter());
	}

	public void displayImage(ImageView view, String url, DisplayOptions options) {
		display(view, url, options);
	}

	/** Shows the loading drawable, then the image (or the failure drawable) through the listener. */
	public void display(final ImageView view, final String url, final DisplayOptions options,
			final LoadingListenerAdapter listener) {
		wanted.put(view, String.valueOf(url));
		Bitmap cached = url == null ? null : memory.get(url);
		if (cached != null) {
			listener.onBitmapLoaded(view, url, cached, options, LoadResult.MEMORY);
			return;
		}
		if (options.getLoadingDrawable() != null) {
			view.setImageDrawable(options.getLoadingDrawable());
		}
		if (TextUtils.isEmpty(url)) {
			fail(view, url, options, listener);
			return;
		}
		Runnable load = new Runnable() {
			public void run() {
				POOL.execute(new Runnable() {
					public void run() {
						final LoadResult[] from = new LoadResult[1];
						final Bitmap bitmap = load(url, options.getMaxSize(), from);
						main.post(new Runnable() {
							public void run() {
								if (!url.equals(wanted.get(view))) {
									return;
								}
								if (bitmap == null) {
									fail(view, url, options, listener);
								} else {
									memory.put(url, bitmap);
									listener.onBitmapLoaded(view, url, bitmap, options, from[0]);
								}
							}
						});
					}
				});
			}
		};
		if (pausedState) {
			paused.add(load);
		} else {
			load.run();
		}
	}

	/** Forgets the cached copies of url, so the next display fetches it again. */
	public void clearCache(String url) {
		memory.remove(url);
		new File(dir, key(url)).delete();
	}

	/** While paused, new loads wait; resuming starts them. */
	public void setPaused(boolean pause) {
		pausedState = pause;
		if (!pause) {
			List<Runnable> waiting = new ArrayList<Runnable>(paused);
			paused.clear();
			for (Runnable r : waiting) {
				r.run();
			}
		}
	}

	private static void fail(View view, String url, DisplayOptions options, LoadingListenerAdapter listener) {
		if (options.getFailedDrawable() != null) {
			listener.onDrawableLoaded(view, url, options.getFailedDrawable());
		}
	}

	private Bitmap load(String url, ImageSize max, LoadResult[] from) {
		File file = new File(dir, key(url));
		from[0] = LoadResult.DISK;
		try {
			if (!file.exists()) {
				from[0] = LoadResult.NETWORK;
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setConnectTimeout(15000);
				c.setReadTimeout(15000);
				if (c.getResponseCode() != 200) {
					c.disconnect();
					return null;
				}
				InputStream in = c.getInputStream();
				File part = new File(dir, key(url) + ".part");
				OutputStream out = new FileOutputStream(part);
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0;) {
					out.write(b, 0, n);
				}
				out.close();
				in.close();
				c.disconnect();
				part.renameTo(file);
			}
		} catch (IOException e) {
			return null;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		if (max != null && max.getWidth() > 0 && max.getHeight() > 0) {
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), o);
			o.inJustDecodeBounds = false;
			o.inSampleSize = 1;
			while (o.outWidth / (o.inSampleSize * 2) >= max.getWidth()
					&& o.outHeight / (o.inSampleSize * 2) >= max.getHeight()) {
				o.inSampleSize = Math.max(1, o.inSampleSize) * 2;
			}
		}
		return BitmapFactory.decodeFile(file.getPath(), o);
	}

	private static String key(String url) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			return String.valueOf(url.hashCode());
		}
	}
}
