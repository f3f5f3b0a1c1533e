package com.m1905.dd.mobile.util;

import android.graphics.Bitmap;

import com.m1905.dd.mobile.config.AppPaths;

import java.io.File;

/**
 * The photos picked for a post or a check-in: each is saved scaled as "&lt;name&gt;.JPEG" in one
 * folder and its path queued in AppPaths.pendingTasks, the files the upload sends.
 */
public class DataManager {

	public static void saveBitmap(Bitmap bitmap, String name) {
		File file = StorageUtil.writeJpeg(bitmap, new File(StorageUtil.uploadDir, name + ".JPEG"));
		if (file != null) {
			AppPaths.pendingTasks.add(file.getAbsolutePath());
		}
	}

	/** Deletes one saved photo by its file name, e.g. "img7.JPEG". */
	public static void deleteFile(String fileName) {
		new File(StorageUtil.uploadDir, fileName).delete();
	}

	/** Deletes all saved photos, once the post is sent or dropped. */
	public static void clearAll() {
		StorageUtil.deleteFiles(new File(StorageUtil.uploadDir));
	}
}
