/*
 * Fills the share text and image for DetailExerciseAct: the title followed by the URL, with a
 * fixed hashtag prefix for Sina Weibo, and shareContent as the image URL in both cases.
 */
package com.m1905.dd.mobile.act;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.m1905.dd.mobile.share.ShareCallback;

class ShareContentSetter implements ShareCallback {

	final DetailExerciseAct activity;

	ShareContentSetter(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(Platform platform, ShareParams sp) {
		// Only the platform name decides the branch; every other platform gets the plain text.
		if (SinaWeibo.NAME.equals(platform.getName())) {
			sp.setText("#ExampleApp#" + activity.shareTitle + activity.shareUrl);
			sp.setImageUrl(activity.shareContent);
		} else {
			sp.setText(activity.shareTitle + activity.shareUrl);
			sp.setImageUrl(activity.shareContent);
		}
	}

}
