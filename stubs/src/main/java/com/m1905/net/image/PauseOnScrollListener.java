/*
 * Stand-in for the outside image library the app was built on (holds image loads back while a list
 * scrolls or flings).
 */
package com.m1905.net.image;

import android.widget.AbsListView;

import com.m1905.cache.ImageCacheManager;

/** Pauses the image manager while a list scrolls (if asked) or flings (if asked). */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {
	private final ImageCacheManager manager;
	private final boolean onScroll;
	private final boolean onFling;

	public PauseOnScrollListener(ImageCacheManager manager, boolean pauseOnScroll, boolean pauseOnFling) {
		this.manager = manager;
		this.onScroll = pauseOnScroll;
		this.onFling = pauseOnFling;
	}

	public void onScrollStateChanged(AbsListView view, int state) {
		manager.setPaused(state == SCROLL_STATE_TOUCH_SCROLL ? onScroll : state == SCROLL_STATE_FLING && onFling);
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
