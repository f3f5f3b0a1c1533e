/*
 * Shows the "mine" screen: a guest panel when AppContext has no user, or a profile panel filled
 * from the current user. onCreate builds the views, then tries a silent re-login with the stored
 * name and password when AccountStore allows auto-login for that user id. refreshUserView runs on
 * every onResume and after the settings screen returns, and for a logged-in user it also sends a
 * user-info request. onProfileSaved installs an updated user only if its id matches the current
 * one, saves it and redraws. Rows either open other activities or, for attention and fans, switch
 * HomeAct's shared tab group and send a broadcast.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.TitleImageItem;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.BaseApplication;
import com.m1905.dd.mobile.util.CryptoUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的界面 登录用户与游客的显示处理
 *
 */
public class MineAct extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Page name passed to the analytics start/end calls in onResume and onPause, which must stay
	 * paired.
	 */
	private final String pageTag = MineAct.class.getSimpleName();
	// 悬浮Tab
	private RadioGroup tabGroup;
	// 游客模式界面
	private RelativeLayout guestPanel;
	// 登录用户模式界面
	private RelativeLayout userPanel;
	// 普通游客界面登录按钮
	private Button loginButton;
	// 头像
	private CircleImageView avatarView;
	// 昵称
	private TextView nameView;
	// 个人信息
	private TextView infoView;
	// 个性标签
	private RelativeLayout tagRow;
	private TextView signatureView;
	private ImageView genderIcon;
	private ImageView signatureArrow;
	// 首页
	private RelativeLayout homePageRow;
	/**
	 * Package-private, unlike most views here, so other classes in this package can reach this and
	 * the two count views below.
	 */
	TextView homePageLabel;
	// 关注数
	private RelativeLayout attentionRow;
	TextView attentionCountView;
	// 粉丝数
	private RelativeLayout fansRow;
	TextView fansCountView;
	// 钉钉
	private RelativeLayout dingdingRow;
	// 定制活动
	private RelativeLayout activitiesRow;
	// 信息
	private RelativeLayout messageRow;
	// 签到
	private CheckBox autoCheck;
	private View appRecoRow;//应用推荐
	// 设置
	private RelativeLayout settingsRow;
	// 头像显示参数
	private DisplayOptions avatarOptions;

	/**
	 * 头像显示参数
	 */
	private void initAvatarOptions() {
		// The same default drawable serves while the avatar loads and when loading fails.
		avatarOptions = new DisplayOptions();
		avatarOptions
				.setLoadingDrawable(getResources().getDrawable(R.drawable.avatar_default));
		avatarOptions.setFailedDrawable(getResources().getDrawable(
				R.drawable.avatar_default));
	}

	/**
	 * 获取用户关注数，粉丝数，关注度
	 *
	 * @param user
	 */
	private void requestUserInfo(User user) {
		// A new HttpClient is made per call; the user id goes as a form parameter with the app's
		// common headers, and MineUserInfoCallback gets this activity and the user to handle the
		// reply.
		HttpClient client = new HttpClient();
		MineUserInfoCallback callback = new MineUserInfoCallback(this, user);
		RequestParams params = new RequestParams();
		params.addParam("userid", user.getUserId());
		params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
		client.send(HttpMethod.POST, getString(R.string.host) + getString(R.string.user_info), params, callback);
	}

	/**
	 * 初始化 View
	 */
	private void initViews() {
		guestPanel = (RelativeLayout) findViewById(R.id.rl_guest_routine);
		userPanel = (RelativeLayout) findViewById(R.id.rl_mine_content);
		loginButton = (Button) findViewById(R.id.btn_guest_routine_login);
		// The login button, avatar and name share clickListener; every other clickable row is
		// routed to this activity's onClick.
		loginButton.setOnClickListener(clickListener);
		avatarView = (CircleImageView) findViewById(R.id.img_mine_head);
		avatarView.setOnClickListener(clickListener);
		nameView = (TextView) findViewById(R.id.tv_mine_name);
		nameView.setOnClickListener(clickListener);
		infoView = (TextView) findViewById(R.id.tv_mine_info);
		tagRow = (RelativeLayout) findViewById(R.id.rl_push_signature);
		tagRow.setOnClickListener(this);
		genderIcon = (ImageView) findViewById(R.id.img_gender);
		signatureArrow = (ImageView) findViewById(R.id.img_arrow);
		signatureView = (TextView) findViewById(R.id.tv_mine_signature);
		homePageRow = (RelativeLayout) findViewById(R.id.rl_mine_home_page);
		homePageRow.setOnClickListener(this);
		attentionRow = (RelativeLayout) findViewById(R.id.rl_mine_attention);
		attentionRow.setOnClickListener(this);
		fansRow = (RelativeLayout) findViewById(R.id.rl_mine_fans);
		fansRow.setOnClickListener(this);
		homePageLabel = (TextView) findViewById(R.id.tv_home_page);
		attentionCountView = (TextView) findViewById(R.id.tv_mine_attention);
		fansCountView = (TextView) findViewById(R.id.tv_mine_fans);
		dingdingRow = (RelativeLayout) findViewById(R.id.rl_routine_mine);
		dingdingRow.setOnClickListener(this);
		activitiesRow = (RelativeLayout) findViewById(R.id.rl_my_activited);
		activitiesRow.setOnClickListener(this);
		messageRow = (RelativeLayout) findViewById(R.id.rl_routine_msg);
		messageRow.setOnClickListener(this);
		autoCheck = (CheckBox) findViewById(R.id.cb_mine_check_auto);
		settingsRow = (RelativeLayout) findViewById(R.id.rl_mine_setting);
		settingsRow.setOnClickListener(this);
		appRecoRow=findViewById(R.id.rl_app_reco);
		appRecoRow.setOnClickListener(this);
		// Taken from HomeAct's static field, not from this layout, and read once here; the
		// attention and fans rows call check() on it.
		tabGroup = HomeAct.tabRadioGroup;
	}

	/**
	 * 自动登录：已保存用户名和密码且该用户允许自动登录时，更新用户信息
	 */
	private void autoLogin(User user) {
		// Needs a non-null user with non-empty name and password, plus the per-user auto-login
		// flag from AccountStore; updateUserInfo repeats the first checks.
		if (null != user && (!TextUtils.isEmpty(user.getUserName()))
				&& (!TextUtils.isEmpty(user.getUpass()))) {
			if (AccountStore.isAutoLogin(this, user.getUserId())) {
				updateUserInfo(user);
			}
		}
	}

	/**
	 * 刷新用户界面，已登录状态下给用户名下赋值，未登录状态下显示为游客
	 */
	final void refreshUserView() {
		// Reads the user from AppContext on every call, so changes made by other screens appear on
		// the next resume or settings return.
		User user = ((AppContext) getApplicationContext()).getUser();
		// 设置头像，已登录状态下显示头像，未登录状态采用系统默认头像
		if (null != user) {
			AppUtils.getCacheManager(this).display(avatarView, user.getAvatar(),
					avatarOptions);
			nameView.setText(user.getUname());
			nameView.setTextColor(getResources().getColor(
					R.color.text_detail_title_color));
			infoView.setText(user.getSex() + "\t" + user.getLocation());
			infoView.setTextColor(getResources().getColor(
					R.color.text_detail_title_color));
			// The signature text comes from getToken(); when empty, a placeholder prompt is shown
			// with the arrow visible, otherwise the text is shown and the arrow hidden.
			if (TextUtils.isEmpty(user.getToken())) {
				signatureView.setText("快来添加属于自己的个性签名吧");
				signatureView
						.setTextColor(Color.rgb(0x98, 0x94, 0x97));
				if (signatureArrow.getVisibility() == View.GONE) {
					signatureArrow.setVisibility(View.VISIBLE);
				}
			} else {
				signatureView.setText(user.getToken());
				signatureView
						.setTextColor(Color.rgb(0xe3, 0xeb, 0xf2));
				if (signatureArrow.getVisibility() == View.VISIBLE) {
					signatureArrow.setVisibility(View.GONE);
				}
			}
			// The gender icon is only ever made visible here; this method never hides it again.
			if (user.getLevel() == 2) {
				genderIcon.setVisibility(View.VISIBLE);
			}
			// Because refreshUserView runs on every onResume, a fresh user-info request goes out
			// each time the screen comes back.
			requestUserInfo(user);
			guestPanel.setVisibility(View.GONE);
			userPanel.setVisibility(View.VISIBLE);

			// isDailySigned always returns false, so the check box ends up unchecked in both
			// branches.
			autoCheck.setChecked(isDailySigned());
		} else {
			// Guest branch: an empty avatar URL is passed with the same options.
			AppUtils.getCacheManager(this).display(avatarView, "", avatarOptions);
			userPanel.setVisibility(View.GONE);
			guestPanel.setVisibility(View.VISIBLE);
			autoCheck.setChecked(false);
		}
	}

	/**
	 * 更新用户信息：重新登录获取最新用户信息
	 */
	private void updateUserInfo(User user) {
		// Returns quietly when there are no stored credentials to log in with.
		if (null == user || TextUtils.isEmpty(user.getUserName())
				|| TextUtils.isEmpty(user.getUpass())) {
			return;
		}
		AppUtils.showToast(this, "用户信息更新中...");
		login(user);
	}

	/**
	 * 用户登录进行自动登录和更新用户信息
	 *
	 * @param user
	 */
	private void login(User user) {
		HttpClient client = new HttpClient();
		String url = getString(R.string.host) + getString(R.string.user_login);
		RequestParams params = new RequestParams();
		// The user name is encoded; the password is hashed first and the hash is then encoded.
		params.addParam("username", CryptoUtils.encode(user.getUserName()));
		params.addParam("password", CryptoUtils.encode(CryptoUtils.hash(user.getUpass())));
		params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
		// The config item is optional; when present, its subtitle and image URL are sent as buid
		// and bcid.
		TitleImageItem titleItem = ((AppContext) getApplicationContext())
				.getConfig();
		if (titleItem != null) {
			params.addParam("buid", titleItem.getSubtitle());
			params.addParam("bcid", titleItem.getImageUrl());
		}
		// The login reply goes to MineUserInfoCallback2, built with this activity and the user.
		MineUserInfoCallback2 callback2 = new MineUserInfoCallback2(this, user);
		client.send(HttpMethod.POST, url, params, callback2);
	}

	/**
	 * 签到状态，当前固定为未签到
	 *
	 * @return
	 */
	private boolean isDailySigned() {

		// Constant; no stored sign-in state is read.
		return false;
	}

	/**
	 * 获取用户登录验证后异步保存
	 *
	 * @param user
	 */
	final void onProfileSaved(User user) {
		// Accepts the user only if both it and the current AppContext user have non-empty, equal
		// ids. A reply for someone who logged out or switched accounts in the meantime is dropped.
		// setUser must come before refreshUserView, which reads AppContext, and that refresh also
		// sends another user-info request.
		if (null != user
				&& (!TextUtils.isEmpty(user.getUserId()))
				&& null != ((AppContext) getApplicationContext()).getUser()
				&& (!TextUtils.isEmpty(((AppContext) getApplicationContext()).getUser().getUserId()))
				&& user.getUserId()
						.equals(((AppContext) getApplicationContext()).getUser().getUserId())) {
			((AppContext) getApplicationContext()).setUser(user);
			// 数据储存更新
			AccountStore.saveUser(this, user);
			// 默认使用当前用户
			AccountStore.saveUserId(this, user.getUserId());
			AppUtils.showToast(this, "用户信息更新成功");
			// 刷新当前用户界面
			refreshUserView();
		}
	}

	/**
	 * 登录按钮、头像和昵称共用的点击监听
	 */
	private View.OnClickListener clickListener = new MineInfoClickListener(this);

	/**
	 * Opens FriendsAct or ActivitiesAct for the two matching ids and ignores any other id.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_friends:
			Intent intent = new Intent(this, FriendsAct.class);
			startActivity(intent);
			break;
		case R.id.rb_activities:
			startActivity(new Intent(this, ActivitiesAct.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Request code for SettingsAct; on return the view is refreshed whatever the result code is.
	 */
	static final int REQ_SETTINGS_CODE = 100;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_SETTINGS_CODE:
			refreshUserView();

			break;
		}
	}

	/**
	 * Messages, my dingding and my activities need a logged-in user and otherwise only show a
	 * toast; settings, home page, app recommendation and signature open either way.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_routine_msg:
			if (null == ((AppContext) getApplicationContext()).getUser()) {
				AppUtils.showToast(this,"请先登录您的帐户");
			} else {
				startActivity(new Intent(this, MessageAct.class));
			}
			break;
		case R.id.rl_mine_setting:
			startActivityForResult((new Intent(this, SettingsAct.class)),
					REQ_SETTINGS_CODE);
			break;
		case R.id.rl_mine_home_page:
			startActivity(new Intent(this, HomePageAct.class));
			break;
		case R.id.rl_mine_attention:
			// Switches the shared home tab to friends first, then broadcasts the action so a
			// receiver elsewhere can show the attention list; fans below follows the same steps.
			tabGroup.check(R.id.home_tab_Friends);
			Intent intentMyAttention = new Intent();
			intentMyAttention.setAction("com.MyAttention");
			sendBroadcast(intentMyAttention);
			break;
		case R.id.rl_mine_fans:
			tabGroup.check(R.id.home_tab_Friends);
			Intent intentMyFans = new Intent();
			intentMyFans.setAction("com.MyFans");
			sendBroadcast(intentMyFans);
			break;
		case R.id.rl_routine_mine:// 我的钉钉
			if (null == ((AppContext) getApplicationContext()).getUser()) {
				AppUtils.showToast(this, "请先登录您的帐户");
			} else {
				Intent intentDD = new Intent(this, DingDingAct.class);
				startActivity(intentDD);
			}

			break;
		case R.id.rl_my_activited:
			if (null == ((AppContext) getApplicationContext()).getUser()) {
				AppUtils.showToast(this, "请先登录您的帐户");
			} else {
				startActivity(new Intent(this, MineActivitesAct.class));
			}
			break;
		case R.id.rl_app_reco:
			startActivity(new Intent(this, AppRecoAct.class));
			break;

		case R.id.rl_push_signature:
			Intent intent1 = new Intent(this, ModifyTagAct.class);
			startActivity(intent1);
			break;
		}
	}

	/**
	 * initAvatarOptions and initViews must run before autoLogin, whose login path can redraw the
	 * avatar and panels.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_left);
		BaseApplication.getInstance().addActivity(this);

		initAvatarOptions();

		initViews();
		autoLogin(((AppContext) getApplicationContext()).getUser());
	}

	/**
	 * Ends the analytics page before the session pause, the reverse of onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageTag);
		MobclickAgent.onPause(this);
	}

	/**
	 * Also runs right after onCreate, so the first fill of the panels happens here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageTag);
		MobclickAgent.onResume(this);

		refreshUserView();
	}

}
