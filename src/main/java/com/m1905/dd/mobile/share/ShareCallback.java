package com.m1905.dd.mobile.share;

import cn.sharesdk.framework.Platform;

/**
 * Adjusts what is shared for the platform picked, just before ShareContent hands the share on.
 */
public interface ShareCallback {

	void onShare(Platform platform, Platform.ShareParams params);
}
