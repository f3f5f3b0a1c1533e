/*
 * Runs a third-party sign-in inside a WebView. The "key" extra picks QQ (1, the default) or Weibo
 * (2), which sets both the title and the authorization URL loaded on create. Each helper built
 * here is given this activity, so webView, progressBar, handler and authUrl are kept
 * package-visible. sendLoginRequest posts a returned mauth token to the login API, and
 * requestBindUser posts a user id to the bind API. Their replies go to ThirdLoginStatusCallback
 * and ThirdLoginSuccessCallback.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.FilmDetail;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;

public class ThirdLoginAct extends Activity implements View.OnClickListener {
	WebView webView; // 网页
	ProgressBar progressBar; // 进度条
	private TextView titleView; // 标题
	private Button submitButton;
	Handler handler = new ThirdLoginHandler(this);
	FilmDetail apiService;
	/**
	 * A value of 1 gives the QQ title and any other value the Weibo title. Only 1 and 2 set an
	 * auth URL.
	 */
	private int loginType;
	/**
	 * Stays empty when loginType is neither 1 nor 2, and that empty string is then passed to
	 * loadUrl.
	 */
	String authUrl = "";

	private void initViews() {
		titleView = (TextView) findViewById(R.id.txt_title);
		if (loginType == 1) {
			titleView.setText("QQ登陆");
		} else {
			titleView.setText("微博登陆");
		}
		progressBar = (ProgressBar) findViewById(R.id.pb_title);
		submitButton = (Button) findViewById(R.id.btn_back);
		submitButton.setOnClickListener(this);
	}
	/**
	 * 根据第三方返回的mauth登录服务器
	 */
	final void sendLoginRequest(String mauth) {
		HttpClient http = new HttpClient();
		final String url = getString(R.string.API_HOST)
				+ getString(R.string.API_REQUEST_LOGIN);
		System.out.println(url);
		RequestParams params = new RequestParams();
		// from=2 and type=login are fixed on every login request. The mauth token travels in the
		// url parameter.
		params.addParam("from", String.valueOf(2));
		params.addParam("url", mauth);
		params.addParam("type", "login");
		// Headers come from AppContext, so the application object must be an AppContext or this
		// cast throws.
		params.addHeaders(((AppContext) getApplicationContext())
				.getHeaders(getApplicationContext()));
		System.out.println(((AppContext) getApplicationContext())
				.getHeaders(ThirdLoginAct.this));
		http.send(HttpMethod.POST, url, params, new ThirdLoginStatusCallback(this));
	}
	
	/**
	 * 设置web
	 */
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webView1);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is switched on, and LOAD_NO_CACHE makes each load fetch the page from the
		// network rather than the cache.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new ThirdLoginWebViewClient(this));
		webView.setWebChromeClient(new ThirdLoginWebChromeClient(this));
		switch (loginType) {
		case 1:
			authUrl = "https://passport.example/Login/Authorize/Qq/?ReturnUrl=http://apps.example/Member/otherLogin&ReturnField=mauth";
			break;
		case 2:
			authUrl = "https://passport.example/Login/Authorize/Sina/?ReturnUrl=http://apps.example/Member/otherLogin&ReturnField=mauth";
			break;
		default:
			break;
		}
		webView.loadUrl(authUrl);
	}
	/**
	 * 获取绑定用户信息
	 */
	final void requestBindUser(String memberInfo) {
		HttpClient http = new HttpClient();
		final String url = getString(R.string.API_HOST)
				+ getString(R.string.API_REQUEST_APILOGIN);
		RequestParams params = new RequestParams();
		// The given string is posted as userid, and the reply is handled by
		// ThirdLoginSuccessCallback.
		params.addParam("userid", memberInfo);
		System.out.println(memberInfo);
		params.addHeaders(((AppContext) getApplicationContext())
				.getHeaders(getApplicationContext()));
		http.send(HttpMethod.POST, url, params, new ThirdLoginSuccessCallback(this));
	}
	/**
	 * 清除cookie
	 */
	final void clearCookies() {
		// CookieManager is process-wide, so this removes expired, persistent and session cookies
		// for every WebView in the app.
		CookieManager cm = CookieManager.getInstance();
		cm.removeExpiredCookie();
		cm.removeAllCookie();
		cm.removeSessionCookie();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.third_login);
		// loginType must be read before initViews and initWebView, which both branch on it. A
		// missing extra means 1 (QQ).
		loginType = this.getIntent().getIntExtra("key", 1);
		initViews();
		initWebView();
	}

}
