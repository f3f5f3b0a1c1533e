// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform): the social platform itself
// can't be had here, so a share posts nowhere. It checks what a post needs (an initialised SDK,
// some text or an image) and tells its listener the result.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		Throwable error = null;
		if (!ShareSDK.isInitialized()) {
			error = new IllegalStateException("ShareSDK is not initialised");
		} else if (isEmpty(params.text) && isEmpty(params.imageUrl) && isEmpty(params.imagePath)) {
			error = new IllegalArgumentException("nothing to share");
		}
		if (listener == null) {
			return;
		}
		if (error != null) {
			listener.onError(this, ACTION_SHARE, error);
		} else {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** What a share posts. */
	public static class ShareParams {
		String title;
		String titleUrl;
		String text;
		String imagePath;
		String imageUrl;
		String url;
		String site;
		String siteUrl;
		String description;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}
}
