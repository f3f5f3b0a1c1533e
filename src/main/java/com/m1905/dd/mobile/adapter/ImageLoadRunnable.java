package com.m1905.dd.mobile.adapter;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.IOException;

import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.DataManager;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;

class ImageLoadRunnable implements Runnable {
	final ImageGridAdapter adapter;

	ImageLoadRunnable(ImageGridAdapter imageGridAdapter) {
		this.adapter = imageGridAdapter;
	}

	@Override
	public void run() {
		// Loops until every picked path has a bitmap. loadCount is the index of the
		// next path to decode. One loader runs at a time, so a refresh that starts while an
		// earlier one still decodes waits for it and then finds nothing left to do.
		synchronized (ScaledBitmapLoader.class) {
		while (ScaledBitmapLoader.loadCount != ScaledBitmapLoader.paths.size()) {
			try {
				if (ScaledBitmapLoader.paths.size() > 0) {
					String uri = (String) ScaledBitmapLoader.paths.get(ScaledBitmapLoader.loadCount);
					AppLogger.error(uri);
					Bitmap bitmapScale = ScaledBitmapLoader.decodeScaledBitmap(uri);
					ScaledBitmapLoader.bitmaps.add(bitmapScale);
					// Saves under the last path segment without its extension, so "/a/b/photo.jpg"
					// becomes "photo". The name must have a dot after the last slash.
					DataManager.saveBitmap(bitmapScale, "" + uri.substring(uri.lastIndexOf("/") + 1, uri.lastIndexOf(".")));
					ScaledBitmapLoader.loadCount++;
					Message msg = new Message();
					msg.what = 1;
					adapter.refreshHandler.sendMessage(msg);
				}
			} catch (IOException e) {
				e.printStackTrace();
				ScaledBitmapLoader.loadCount++;
			}

		}
		}
		// Sends a final refresh even when nothing new was decoded.
		Message msg = new Message();
		msg.what = 1;
		adapter.refreshHandler.sendMessage(msg);
	}
}
