/*
 * Holds a lazily created shared instance with a list of added activities, and asks for garbage
 * collection when the system reports low memory.
 */
package com.m1905.dd.mobile.util;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {

	private List activities;
	private static BaseApplication instance;

	private BaseApplication() {
		this.activities = new LinkedList();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized BaseApplication getInstance() {
		if (instance == null) {
			instance = new BaseApplication();
		}
		return instance;
	}

	/**
	 * Kept in the order added; finishing activities are dropped when another is added.
	 */
	public void addActivity(Activity activity) {
		// Removes through the iterator, since removing from the list directly during iteration
		// would throw ConcurrentModificationException.
		for (Iterator it = this.activities.iterator(); it.hasNext();) {
			if (((Activity) it.next()).isFinishing()) {
				it.remove();
			}
		}
		this.activities.add(activity);
	}

	@Override
	public void onLowMemory() {

		super.onLowMemory();
		System.gc();

	}
}
