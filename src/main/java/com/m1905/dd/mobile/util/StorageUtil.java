package com.m1905.dd.mobile.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.m1905.dd.mobile.config.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SD-card helpers over the AppPaths folders: the card check, creating the folders, saving a
 * bitmap and emptying the cache.
 */
public class StorageUtil {

	/** Where DataManager keeps the scaled copies of the photos picked for a post. */
	static final String uploadDir = AppPaths.cacheDir + "upload" + File.separator;

	/** True while external storage is mounted for reading and writing. */
	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Creates the app folders. configDir is left alone: AppStorage uses that path as its settings
	 * file.
	 */
	public static void createDirs() {
		String[] dirs = { AppPaths.rootDir, AppPaths.cacheDir, AppPaths.imageDir,
				AppPaths.movieDir, AppPaths.downloadDir, uploadDir };
		for (String dir : dirs) {
			new File(dir).mkdirs();
		}
	}

	/**
	 * Removes the photo copies a post left behind; at start no post is being written, so none of
	 * them is still needed. The image cache and the splash image stay.
	 */
	public static void cleanCache() {
		deleteFiles(new File(uploadDir));
	}

	/** Empties the whole cache folder, for data written by an older version. */
	public static void clearAll() {
		deleteFiles(new File(AppPaths.cacheDir));
	}

	/**
	 * Writes bitmap as a JPEG named fileName into rootDir and returns the file, or null when it
	 * cannot be written.
	 */
	public static File saveBitmap(Bitmap bitmap, String fileName) {
		return writeJpeg(bitmap, new File(AppPaths.rootDir, fileName));
	}

	static File writeJpeg(Bitmap bitmap, File file) {
		if (bitmap == null) {
			return null;
		}
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return file;
		} catch (IOException e) {
			AppLogger.error(e.getMessage());
			return null;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				AppLogger.error(e.getMessage());
			}
		}
	}

	/** Deletes every file below dir; the folders stay, so later writes find them. */
	static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFiles(file);
			} else {
				file.delete();
			}
		}
	}
}
