package com.m1905.dd.mobile.act;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the third-party sign-in pages for the return URL. When it carries the "mauth" field, the
 * page is not loaded: the cookies are cleared and the value goes to the server login.
 */
class ThirdLoginWebViewClient extends WebViewClient {

	final ThirdLoginAct activity;

	ThirdLoginWebViewClient(ThirdLoginAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = url == null ? null : Uri.parse(url);
		// Only a hierarchical URL has a query; "about:blank" and the like load as usual.
		String mauth = uri != null && uri.isHierarchical() ? uri.getQueryParameter("mauth") : null;
		if (TextUtils.isEmpty(mauth)) {
			return false;
		}
		activity.clearCookies();
		activity.sendLoginRequest(mauth);
		return true;
	}
}
