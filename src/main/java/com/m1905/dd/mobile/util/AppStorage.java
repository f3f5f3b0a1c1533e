/*
 * Keeps two kinds of local data: string settings in a Properties file at AppPaths.configDir, and
 * serialized objects in the app-private directory M1905_APP_INFO. Each cached object lives in a
 * file named by the MD5 hex of its key, so any key string maps to a flat file name and the same
 * key always finds the same file. Writing a setting reloads the whole file, changes one entry and
 * stores it all back. Failures are swallowed or logged, and callers see false or null instead of
 * an exception.
 */
package com.m1905.dd.mobile.util;

import android.content.Context;
import android.text.TextUtils;

import com.m1905.dd.mobile.config.AppPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Properties;

public class AppStorage {

	public static String getSetting(String key) {
		return readSetting(key);
	}

	/**
	 * Returns an empty Properties when the file is missing or unreadable, so readers get null for
	 * each key instead of an error.
	 */
	public static Properties loadSettings() {
		FileInputStream in = null;
		Properties props = new Properties();

		try {
			File configfile = new File(AppPaths.configDir);

			in = new FileInputStream(configfile);
			try {
				props.load(in);
			} catch (Exception e) {
			}
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}

		return props;
	}

	public static void setSetting(String key, String value) {
		writeSetting(key, value);
	}

	/**
	 * Rewrites the whole file from props, replacing every entry it held before.
	 */
	public static void saveSettings(Properties props) {
		FileOutputStream out = null;
		try {
			File configfile = new File(AppPaths.configDir);
			out = new FileOutputStream(configfile);
			props.store(out, null);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}

	public static boolean cacheObject(Context context, Serializable object,
			String filePath) {
		boolean flag = false;

		// getDir creates the directory when it is absent, which satisfies the exists check in
		// writeObjectToFile.
		if (context != null && object != null && !TextUtils.isEmpty(filePath)) {
			File fileDir = context.getDir("M1905_APP_INFO", 0);
			flag = writeObjectToFile(object, filePath, fileDir);
		}
		return flag;
	}

	public static boolean clearCache(Context context, String filePath) {
		boolean flag = false;

		if (context != null && !TextUtils.isEmpty(filePath)) {
			File fileDir = context.getDir("M1905_APP_INFO", 0);
			flag = deleteCacheFile(filePath, fileDir);
		}

		return flag;
	}

	/**
	 * 写到缓存文件中
	 */
	public static boolean writeObjectToFile(Serializable object,
			String filePath, File fileDir) {
		FileOutputStream out = null;
		FileOutputStream fosTemp = null;
		ObjectOutputStream os = null;

		boolean flag = false;

		// Rejects a directory that does not exist instead of creating it; the Context-based
		// callers obtain one through getDir.
		if (object == null || TextUtils.isEmpty(filePath) || fileDir == null
				|| !fileDir.exists()) {
			AppLogger.info("本地存入失败");
			return flag;
		}

		try {
			// Opens the target for overwrite, so a second write under the same key replaces the
			// earlier object.
			out = new FileOutputStream(new File(fileDir, Md5Util.md5(filePath)));
			fosTemp = out;

			os = new ObjectOutputStream(out);

			os.writeObject(object);
			os.flush();

			flag = true;
		} catch (Exception e) {
			AppLogger.info(e.getMessage());
		} finally {
			try {
				if (os != null)
					os.close();

				if (fosTemp != null)
					out.close();
			} catch (Exception e) {
				AppLogger.info(e.getMessage());
			}
		}

		return flag;
	}

	/**
	 * 删除指定缓存文件
	 */
	public static boolean deleteCacheFile(String filePath, File fileDir) {
		boolean flag = false;

		if (TextUtils.isEmpty(filePath) || fileDir == null || !fileDir.exists()) {
			AppLogger.info("清除缓存失败,原因：参数错误");
			return flag;
		}

		boolean isExistCache = cacheExists(filePath, fileDir);

		if (!isExistCache) {
			AppLogger.info("清除缓存失败,原因：没有可用缓存数据");
			return flag;
		}

		File file = new File(fileDir, Md5Util.md5(filePath));
		if (file != null && file.exists()) {
			flag = file.delete();
		} else {
			AppLogger.info("清除缓存失败,原因：没有可用缓存数据");
		}

		return flag;
	}

	public static Serializable loadCache(Context context, String filePath) {
		Serializable object = null;

		if (context != null && !TextUtils.isEmpty(filePath)) {
			File fileDir = context.getDir("M1905_APP_INFO", 0);
			object = readObjectFromFile(filePath, fileDir);
		}
		return object;
	}

	/**
	 * 读取缓存文件
	 */
	public static Serializable readObjectFromFile(String filePath, File fileDir) {
		FileInputStream in = null;
		FileInputStream isTemp = null;
		ObjectInputStream is = null;

		Serializable object = null;

		// A missing file returns null without opening a stream, so a cache miss is not logged as
		// an exception.
		if (TextUtils.isEmpty(filePath) || fileDir == null || !fileDir.exists()
				|| !cacheExists(filePath, fileDir)) {
			AppLogger.info("本地读取失败");

			return object;
		}

		try {
			in = new FileInputStream(new File(fileDir, Md5Util.md5(filePath)));
			isTemp = in;

			is = new ObjectInputStream(in);
			object = (Serializable) is.readObject();
		} catch (Exception e) {
			AppLogger.info(e.getMessage());

			// An InvalidClassException means the stored class no longer matches the current one;
			// the file is deleted so the next read misses instead of failing again.
			if (e instanceof InvalidClassException) {
				File data = new File(fileDir, Md5Util.md5(filePath));
				if (data != null && data.exists())
					data.delete();
			}
		} finally {
			try {
				if (is != null)
					is.close();

				if (isTemp != null)
					in.close();
			} catch (Exception e) {
				AppLogger.info(e.getMessage());
			}
		}
		return object;
	}

	public static String readSetting(String key) {
		Properties props = loadSettings();
		return (props != null) ? props.getProperty(key) : null;
	}

	/**
	 * Every call reads and rewrites the whole file, so setting n keys costs n full loads and
	 * stores.
	 */
	public static void writeSetting(String key, String value) {
		Properties props = loadSettings();
		props.setProperty(key, value);
		saveSettings(props);
	}

	/**
	 * 判断缓存是否存在
	 */
	private static boolean cacheExists(String cachefile, File fileDir) {
		boolean flag = false;

		if (TextUtils.isEmpty(cachefile) || fileDir == null || !fileDir.exists())
			return flag;

		// Uses the same MD5 file naming as the write, read and delete paths, so all four agree on
		// which file belongs to a key.
		File data = new File(fileDir, Md5Util.md5(cachefile));
		if (data != null && data.exists()) {
			flag = true;
		}
		return flag;
	}

	public static boolean hasCache(Context context, String cacheFile) {
		boolean flag = false;

		if (context != null && !TextUtils.isEmpty(cacheFile)) {
			File fileDir = context.getDir("M1905_APP_INFO", 0);
			flag = cacheExists(cacheFile, fileDir);
		}
		return flag;
	}
}
