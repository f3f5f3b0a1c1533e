/*
 * Derives every storage path once, at class load, from external storage plus the fixed app root.
 * It also builds a cache key from the global version record.
 */
package com.m1905.dd.mobile.config;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppPaths {

	/**
	 * Joins versionMini and lastUpdate with a comma. Both come from AppGlobals.versionInfo, so
	 * that class is initialised first, and later setter calls do not change this key.
	 */
	public static final String versionKey = AppGlobals.versionInfo.getVersionMini() + "," + AppGlobals.versionInfo.getLastUpdate();
	
	/**
	 * This gives "<external storage>/1905/Ding/". Every directory below ends with a separator, so file names
	 * can be appended directly.
	 */
	public static final String rootDir = Environment.getExternalStorageDirectory() + File.separator + "1905" + File.separator 
			+ "Ding" + File.separator;
	public static final String cacheDir = rootDir + "cache" + File.separator;
	public static final String imageDir = cacheDir + "image" + File.separator;
	public static final String movieDir = rootDir + "movie" + File.separator;
	public static final String downloadDir = rootDir + "download" + File.separator;
	public static final String configDir = rootDir + "config" + File.separator;
	
	public static final List pendingTasks = new ArrayList();
}
