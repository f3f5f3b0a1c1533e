/*
 * Settings screen. A push toggle is backed by AccountStore and changed through
 * SettingsPushListener. Rows open version info, feedback, and an app-market page, and a logout
 * button appears only for a logged-in user. currentUser is read once in initData, and both the
 * logout button's visibility and the logout action depend on it.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.TitleImageItem;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;

import java.util.List;

public class SettingsAct extends FragmentActivity implements View.OnClickListener {
	/*
	 * 标题导航栏控件
	 */
	private TextView titleView;

	private RelativeLayout versionRow, feedbackRow, rateRow;
	private ToggleButton pushToggle;
	private Button logoutButton;

	User currentUser;

	/**
	 * 初始化数据
	 */
	private void initData() {
		currentUser = ((AppContext) getApplicationContext()).getUser();

		initTitleBar();
		initViews();
	}

	/*
	 * 初始化标题导航栏
	 */
	private void initTitleBar() {
		findViewById(R.id.back_button).setOnClickListener(this);
		findViewById(R.id.btn_function_request).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(R.string.setting);
	}

	/*
	 * 初始化页面控件
	 */
	private void initViews() {
		versionRow = (RelativeLayout) findViewById(R.id.row_version_info);
		feedbackRow = (RelativeLayout) findViewById(R.id.row_feedback);
		rateRow = (RelativeLayout) findViewById(R.id.row_rate);

		pushToggle = (ToggleButton) findViewById(R.id.btn_notify_toggle);
		// The stored value is applied before the listener is attached, so this initial setChecked
		// does not trigger SettingsPushListener.
		pushToggle.setChecked(AccountStore.isPushEnabled(this));
		pushToggle.setOnCheckedChangeListener(new SettingsPushListener(this));

		versionRow.setOnClickListener(this);
		feedbackRow.setOnClickListener(this);
		rateRow.setOnClickListener(this);

		logoutButton = (Button) findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(this);
	}

	/**
	 * 根据登录状态更新退出按钮显示状态
	 */
	final void updateLogoutButton() {
		// The logout button is shown only when a user was logged in when the screen opened.
		if (currentUser != null) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 发送退出登录请求
	 */
	private void logout() {
		// With a user, a logout POST is sent and SettingsLogoutCallback handles the reply. Without
		// one, the app's user is cleared and the screen closes.
		if (currentUser != null) {
			HttpClient client = new HttpClient();
			String address = getString(R.string.base)
					+ getString(R.string.logoutAction);
			RequestParams params = new RequestParams();
			params.setHeaders(((AppContext)
					getApplicationContext()).getHeaders(this));
			params.addParameter("userid", currentUser.getUserId());
			TitleImageItem title = ((AppContext)
					getApplicationContext()).getConfig();
			// buid and bcid are added only when the app config exists, taken from its subtitle and
			// image URL.
			if (title != null) {
				params.addParameter("buid", title.getSubtitle());
				params.addParameter("bcid", title.getImageUrl());
			}
	
				client.send(HttpMethod.POST, address, params,
						new SettingsLogoutCallback(this));
		
		} else {
			((AppContext) getApplicationContext())
					.setUser(null);
			onBackPressed();
		}
	}

	/**
	 * 退出按钮点击处理
	 */
	private void onLogoutClick() {
		logout();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.row_version_info:
			startActivity(new Intent(this, VersionInfoAct.class));
			break;
		case R.id.row_feedback:
			startActivity(new Intent(this, FeedbackAct.class));
			break;
		case R.id.row_rate:
			// The market URI points at this app's own package name.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
			PackageManager pm = getPackageManager();
			List<ResolveInfo> list = pm.queryIntentActivities(rateIntent, 0);
			// Starting an intent that no activity can handle throws ActivityNotFoundException.
			// Checking the resolved list first turns that case into a toast.
			if (list.size() > 0) {
				startActivity(rateIntent);
			} else {
				Toast.makeText(this, "您还未安装任何市场哦", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_logout:
			onLogoutClick();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_settings);
		initData();
		// Runs after initData, so logoutButton exists and currentUser is already set.
		updateLogoutButton();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
