// Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk.wechat.utils.WechatHandlerActivity).
// WeChat can't be had here: the activity reads the request handed in its intent (the extras
// below), hands its message to the callback it names and finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	/** REQUEST_GET: WeChat asks this app for a message; REQUEST_SHOW: it hands one to show. */
	public static final String EXTRA_REQUEST = "wx_request";
	public static final String REQUEST_GET = "get";
	public static final String REQUEST_SHOW = "show";
	/** The extInfo of an app-extend message; without it the message has no media object. */
	public static final String EXTRA_EXT_INFO = "wx_ext_info";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		WXMediaMessage message = new WXMediaMessage();
		if (intent.hasExtra(EXTRA_EXT_INFO)) {
			WXAppExtendObject object = new WXAppExtendObject();
			object.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
			message.mediaObject = object;
		}
		if (REQUEST_GET.equals(intent.getStringExtra(EXTRA_REQUEST))) {
			onGetMessageFromWXReq(message);
		} else if (REQUEST_SHOW.equals(intent.getStringExtra(EXTRA_REQUEST))) {
			onShowMessageFromWXReq(message);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
