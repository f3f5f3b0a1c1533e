// Stand-in for ShareSDK's entry class (cn.sharesdk.framework.ShareSDK): the social platforms it
// posts to can't be had here. It hands out the stand-in Platforms, which share only once the SDK
// is set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static boolean initialized;

	public static void initSDK(Context context) {
		initialized = true;
	}

	static boolean isInitialized() {
		return initialized;
	}

	/** The platform of that name (Wechat, WechatMoments, SinaWeibo...). */
	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
