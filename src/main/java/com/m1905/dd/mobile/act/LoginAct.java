/*
 * Runs the sign-in screen: it checks the typed name and password, sends them encoded in a POST,
 * and offers registration, third-party login and password recovery as separate screens that report
 * back through onActivityResult. loginFromIntent reads an exercise and an action code from the
 * launching intent and, for a logged-in user, asks the server about that exercise;
 * handleActionStatus turns an exercise, action code and relation into the next screen or a toast
 * and finish. loadingDialog is shared by login, verification and onResume, which closes the screen
 * once a user exists and no dialog is showing. onPause cancels the stored request handles.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.ActRelation;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.TitleImageItem;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.LoadingDialog;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.CryptoUtils;
import com.m1905.dd.mobile.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginAct extends Activity implements OnClickListener {

	EditText userNameEdit;
	Button clearNameButton;
	private EditText passwordEdit;
	Button clearPasswordButton;
	private TextView findPassText;
	private Button registerButton;
	private Button loginButton;
	private ImageView thirdLoginIcon1;
	private ImageView thirdLoginIcon2;
	private View nameLayout;

	private Button backButton;
	private TextView titleView;
	private View titleBar;

	LoadingDialog loadingDialog;
	
	private Dialog bindDialog;
	private Button retryLoginButton;
	private Button bindButton;
	
	private Dialog findPassDialog;
	private Button dismissButton;
	private Button findPassButton;
	
	int state = 0;

	
	/**
	 * Handle of the login POST sent by doLogin, kept so cancelPendingCalls can cancel it when the
	 * screen pauses.
	 */
	private RequestHandle loginCall = null;
	
	/**
	 * Both third-party icons use this request code, so onActivityResult handles them alike; only
	 * the "key" extra sent to ThirdLoginAct tells them apart.
	 */
	static final int REQUEST_CODE_TAOBAO = 222;
	static final int REQUEST_CODE_REGIST = 106;
	
	/**
	 * KEY_CODE and KEY_VALUE are the extras loginFromIntent reads from the launching intent;
	 * KEY_VALUE also carries the exercise on to the next screen.
	 */
	static final String KEY_CODE = "key_code";
	
	static final String KEY_VALUE = "key_value";

	/**
	 * Key passed to StringUtils.restoreText when refilling the user name field.
	 */
	String tempLoginName = "temp_login_name";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_signin);
		// initViews must run here because onResume reads loadingDialog.isShowing(), and onCreate
		// always runs before onResume, so the dialog exists by then.
		initTitleBar();
		initViews();
		initThirdLoginViews();
	}
	
	private void initTitleBar() {
		titleBar = findViewById(R.id.ui_title_bar_id);
		backButton = (Button)findViewById(R.id.title_back_id);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.title_content_id);
		titleView.setText("登录");
		registerButton = (Button)findViewById(R.id.title_right_btn_id);
		registerButton.setVisibility(View.VISIBLE);
		registerButton.setText("注册");
		registerButton.setOnClickListener(this);
	}
	
	/**
	 * 根据用户的参与状态跳转到对应的活动界面
	 */
	void handleActionStatus(final BaseExercise exeInfo, final int actionCode, final ActRelation relation) {
		Intent nextIntent = null;
		Intent intent = new Intent();
		// The action code also becomes the request code below. Example: 102 with relation.isSign()
		// false opens SignInAct; if true, a toast shows and the screen finishes; a code outside
		// 101 to 103 leaves nextIntent null, so nothing starts and the screen stays open.
		switch (actionCode) {
		case 101:
			if (relation.isRecomment()) {
				//点评评分
				AppUtils.showToast(this, "您已点评，感谢您的参与");
				finish();
			} else{
				intent.setClass(this, CommentScoreAct.class);
				intent.putExtra(KEY_VALUE, exeInfo);
				nextIntent = intent;
			}
			break;
			
		case 102:
			//签到
			if (relation.isSign()) {
				AppUtils.showToast(this, "您已签到，感谢您的参与");
				finish();
			} else {
				intent.setClass(this, SignInAct.class);
				intent.putExtra(KEY_VALUE, exeInfo);
				nextIntent = intent;
			}
			break;
			
		case 103:
			//报名
			if (relation.isAttend()) {
				AppUtils.showToast(this, "您已报名，感谢您的参与");
				finish();
			} else {
				intent.setClass(this, SelectCinemaAct.class);
				intent.putExtra(KEY_VALUE, exeInfo);
				nextIntent = intent;
			}
			break;
		default:
		}
		
		// nextIntent stays null when the user has already taken part, in which case finish() has
		// already been called, and for unknown codes.
		if (nextIntent != null) {
			startActivityForResult(nextIntent, actionCode);
		}
		
	}
	
	RequestHandle activityCall = null;
	
	/**
	 * The handle is kept in activityCall. While it is non-null, onPause's cancelActivityCall
	 * cancels it and closes the screen.
	 */
	private void verifyActivity(final BaseExercise   exeInfo, final int actionCode, String userId) {
		HttpClient client = new HttpClient();
		String url = getString(R.string.app_base_url)+getString(R.string.action_detail);
		RequestParams data = new RequestParams();
		data.addParam("act_id", String.valueOf(exeInfo.getActId()));
		data.addParam("userid", userId);
		data.addHeaders(((AppContext)getApplicationContext()).getHeaders(this));
		activityCall = client.send(HttpMethod.POST, url, data, new ActivityVerifyCallback(this, exeInfo, actionCode));
	}
	
	private void validateAndLogin(String userName, String password){
		// The name is checked first, so with both fields empty only the name prompt appears.
		// TextUtils.isEmpty does not trim, so a name of spaces passes.
		if (TextUtils.isEmpty(userName)) {
			AppUtils.showToast(this, "请输入用户名");
		} else if (TextUtils.isEmpty(password)) {
			AppUtils.showToast(this, "请输入密码");
		}else {
			loadingDialog.setMessage(getString(R.string.login_logging));
			loadingDialog.show();
			doLogin(userName, password);
		}
	}
	
	private void initViews() {
		// Created before the listeners and before onResume, which calls isShowing() on it.
		loadingDialog = new LoadingDialog(this);
		nameLayout = findViewById(R.id.user_name_ll);
		userNameEdit = (EditText)findViewById(R.id.user_name_edit);
		// focusChangeListener is set by a field initializer, which runs when the object is built,
		// before onCreate, so it is not null here.
		userNameEdit.setOnFocusChangeListener(focusChangeListener);
		userNameEdit.addTextChangedListener(new LoginTextWatcher(this));
		StringUtils.restoreText(this, userNameEdit, tempLoginName);
		passwordEdit = (EditText)findViewById(R.id.passwd_edit);
		passwordEdit.setOnFocusChangeListener(focusChangeListener);
		passwordEdit.addTextChangedListener(new ClearButtonTextWatcher(this, passwordEdit, R.id.del_passwd));
		clearNameButton = (Button)findViewById(R.id.del_user_name);
		clearNameButton.setOnClickListener(this);
		clearPasswordButton = (Button)findViewById(R.id.del_passwd);
		clearPasswordButton.setOnClickListener(this);
		loginButton = (Button)findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
		findPassText = (TextView)findViewById(R.id.find_passwd_id);
		findPassText.setOnClickListener(this);
	}
	
	private void doLogin(String userName, String pass){
		HttpClient client = new HttpClient();
		// LoginCallback receives the raw password, while the request carries only the encoded
		// copies.
		LoginCallback handler = new LoginCallback(LoginAct.this, pass);
		String url = getString(R.string.app_base_url)+getString(R.string.member_login);
		RequestParams data = new RequestParams();
		data.addParam("username", CryptoUtils.encode(userName));
		data.addParam("password", CryptoUtils.encode(pass));
		TitleImageItem item = ((AppContext)getApplicationContext()).getConfig();
		// buid and bcid are sent only when the app config is present; without it the request has
		// just the two credentials.
		if (item != null) {
			data.addParam("buid", item.getSubtitle());
			data.addParam("bcid", item.getImageUrl());
		}
		data.addHeaders(((AppContext)getApplicationContext()).getHeaders(this));
		loginCall = client.send(HttpMethod.POST, url, data, handler);
	}
	
	private void initThirdLoginViews(){
		thirdLoginIcon1 = (ImageView)findViewById(R.id.other_login_mht_btn);
		thirdLoginIcon1.setOnClickListener(this);
		thirdLoginIcon2 = (ImageView)findViewById(R.id.other_login_tbao_btn);
		thirdLoginIcon2.setOnClickListener(this);
	}
	
final void showFindPassDialog() {
	// Builds the dialog only on the first call; later calls show the same instance.
	createFindPassDialog();
	findPassDialog.show();
	
}

final void showBindDialog() {
	createBindDialog();
	bindDialog.show();
}

	private void createBindDialog() {
		// The dialog's buttons report to this activity's onClick, which tells them apart by view
		// id.
		if (bindDialog == null) {
			View view = View.inflate(this, R.layout.dialog_bindphone, null);
			retryLoginButton = (Button)view.findViewById(R.id.dialog_cancel_btn);
			retryLoginButton.setOnClickListener(this);
			bindButton = (Button)view.findViewById(R.id.dialog_bind_btn);
			bindButton.setOnClickListener(this);
			bindDialog = new Dialog(this, R.style.shopDialog);
			bindDialog.setContentView(view);
			bindDialog.getWindow().setGravity(Gravity.CENTER);
		}
	}
	
	private void dismissBindDialog() {
		// This makes dismissal a no-op before the dialog exists or while it is hidden.
		if (bindDialog != null && bindDialog.isShowing()) {
			bindDialog.dismiss();
		}
	}
	
	private void createFindPassDialog() {
		if (findPassDialog == null) {
			View view = View.inflate(this, R.layout.dialog_findpass, null);
			dismissButton = (Button)view.findViewById(R.id.dialog_dismiss_btn);
			dismissButton.setOnClickListener(this);
			findPassButton = (Button)view.findViewById(R.id.dialog_find_pass_btn);
			findPassButton.setOnClickListener(this);
			findPassDialog = new Dialog(this, R.style.shopDialog);
			findPassDialog.setContentView(view);
			findPassDialog.getWindow().setGravity(Gravity.CENTER);
		}
	}
	
	private void dismissFindPassDialog() {
		if (findPassDialog != null && findPassDialog.isShowing()) {
			findPassDialog.dismiss();
		}
	}
	
	/**
	 * 成功登录后验证活动信息
	 */
	 final void loginFromIntent() {
		 Bundle bundle = getIntent().getExtras();
		// A missing extra closes the screen without a toast, while bad values below close it with
		// one.
		if (bundle != null
				&& bundle.containsKey(KEY_VALUE)
				&& bundle.containsKey(KEY_CODE)) {
			BaseExercise   exeInfo = (BaseExercise) bundle
					.getSerializable(KEY_VALUE);
			// -1 marks a missing code and is rejected in the next check.
			int actionCode = bundle.getInt(KEY_CODE, -1);
			User user = ((AppContext) getApplicationContext()).getUser();
			if (exeInfo == null || actionCode == -1 || user == null
					|| TextUtils.isEmpty(user.getUserId())) {
				AppUtils.showToast(this, "活动信息验证失败");
				finish();
			} else {
				loadingDialog.setMessage("活动信息验证中...");
				loadingDialog.show();
				verifyActivity(exeInfo, actionCode, user.getUserId());
			}
		} else {
			finish();
		}
	}
	
	private void cancelActivityCall() {
		// Runs from onPause, so once a verification request has been sent and activityCall is
		// still set, leaving the screen cancels it, shows the failure toast and finishes.
		if (activityCall != null) {
			activityCall.cancel(true);
			AppUtils.showToast(this, "活动信息验证失败");
			finish();
		}
		
	}
	
	private void cancelPendingCalls() {
		// Dismissing here means that on return onResume sees no dialog showing and finishes if a
		// user exists.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (loginCall != null) {
			loginCall.cancel(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// resultCode is ignored and the login state is read from AppContext. onActivityResult runs
		// before onResume, so if loginFromIntent shows the loading dialog, onResume keeps the
		// screen open while verification runs.
		case REQUEST_CODE_TAOBAO:
            User user = ((AppContext)getApplicationContext()).getUser();
			if (user != null) {
				loginFromIntent();
			}
            System.out.println(user);
			break;
		
		case REQUEST_CODE_REGIST:
			switch (resultCode) {
			// Example: registration returns RESULT_OK with a user set, so InfoAct starts; then
			// onResume finds the user and no dialog showing, and closes this screen.
			case RESULT_OK:
					//注册成功，跳转到完善资料界面
					User nowUser = ((AppContext)getApplicationContext()).getUser();
					if (nowUser != null ) {
						Intent intent = new Intent(this, InfoAct.class);
						intent.putExtra("key_user", nowUser);
						startActivity(intent);
					}
					
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_id: //返回
			onBackPressed();
			break;
		case R.id.title_right_btn_id://注册
			Intent registIntent = new Intent(this, RegistAct.class);
			startActivityForResult(registIntent, REQUEST_CODE_REGIST);
			break;
		case R.id.del_user_name://删除用户名输入
			userNameEdit.setText("");
			break;
		case R.id.del_passwd://删除密码输入
			passwordEdit.setText("");
			break;
		case R.id.login_btn://登录按钮
			validateAndLogin(userNameEdit.getText().toString(), passwordEdit.getText().toString());
			break;
		case R.id.other_login_mht_btn://第三方登录
			Intent mhtIntent = new Intent(this, ThirdLoginAct.class);
			// The values 1 and 2 tell ThirdLoginAct which icon was tapped; both results come back
			// under REQUEST_CODE_TAOBAO.
			mhtIntent.putExtra("key", 1);
			startActivityForResult(mhtIntent, REQUEST_CODE_TAOBAO);
			break;
		case R.id.other_login_tbao_btn://淘宝登录
			Intent taoIntent = new Intent(this, ThirdLoginAct.class);
			taoIntent.putExtra("key", 2);
			startActivityForResult(taoIntent, REQUEST_CODE_TAOBAO);
			break;
		case R.id.find_passwd_id://找回密码
			startActivity(new Intent(this, FindPassAct.class));
		case R.id.dialog_dismiss_btn://找回密码对话框取消按钮
			dismissFindPassDialog();
			state = 4;
			break;

		case R.id.dialog_cancel_btn://绑定手机号对话框中取消按钮
			// Skipping phone binding continues to the activity check from the launching intent, or
			// finishes if the intent has no exercise.
			dismissBindDialog();
			loginFromIntent();
			break;
		case R.id.dialog_bind_btn://绑定手机号对话框中绑定按钮
			dismissBindDialog();
			startActivity(new Intent(this, BindPhoneAct.class));
			// Finishing after the start keeps the bind screen from returning here.
			finish();
			break;
			
		case R.id.dialog_find_pass_btn:
			// The dialog is closed before FindPassAct starts, so it is not showing when the user
			// comes back.
			dismissFindPassDialog();
			startActivity(new Intent(this, FindPassAct.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 输入框焦点变化监听器
	 */
	OnFocusChangeListener focusChangeListener = new LoginFocusListener(this);

	@Override
	protected void onPause() {
		super.onPause();
		// cancelPendingCalls runs first and dismisses the loading dialog; cancelActivityCall may
		// then finish the screen.
		cancelPendingCalls();
		cancelActivityCall();
		// Umeng analytics pause, paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes as soon as a user exists, unless an activity check is still loading. This covers
		// returning here after a login finished on another screen.
		if (((AppContext)getApplicationContext()).getUser() != null && !loadingDialog.isShowing()) {
			finish();
		}
		MobclickAgent.onResume(this);
	}
}
