/*
 * Drives a two-panel account screen in which one layout holds both a login form and a registration
 * form, and switchPanel shows one of them while retitling the header. Each form is validated in
 * the activity before the loading dialog appears. The credentials are then encrypted with
 * CryptoUtils and posted through HttpClient together with the app's common headers, and a callback
 * object built with this activity receives the response. Login and registration share the
 * loginRequest handle, so a pause cancels whichever of them is pending. A second flow, started by
 * handleIntentExtras, asks the server for the user's relation to an exercise. It then opens the
 * matching comment, sign-in or enrollment screen, and this screen closes when that one returns a
 * result.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.ActRelation;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.LoadingDialog;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.CryptoUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginAct1 extends Activity implements OnClickListener {
	private TextView titleText;
	private Button backButton;
	private Button toggleButton;
	/**
	 * Holds the handle of whichever login or registration request was sent last; doLogin and
	 * doRegister both write it, and cancelPendingRequests cancels it on pause.
	 */
	private RequestHandle loginRequest = null;
	/**
	 * Page name reported to MobclickAgent in onResume and onPause.
	 */
	private final String TAG = "LoginAct";

	private RelativeLayout loginPanel;
	EditText loginUsername;
	EditText loginPassword;
	Button clearUsernameButton;
	Button clearPasswordButton;
	private Button loginButton;

	private RelativeLayout registerPanel;
	EditText registerUsername;
	EditText registerPassword;
	EditText registerConfirmPassword;
	private CheckBox agreementCheck;
	private TextView agreementLink;
	Button clearRegisterUsernameButton;
	Button clearRegisterPasswordButton;
	Button clearRegisterConfirmButton;
	private Button registerButton;
	LoadingDialog progressDialog;
	/**
	 * One listener instance is shared by all five text fields of both forms.
	 */
	private OnFocusChangeListener focusListener = new Login1FocusListener(this);

	/**
	 * Set only when verifyActivity sends a request; while it is non-null, cancelActivityVerify
	 * treats a pause as a failed verification.
	 */
	RequestHandle activityVerifyRequest = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login2);

		// initViews must run before switchPanel, which reads both panels and the header views
		// looked up here.
		initViews();// 初始化页面上的控件和样式

		// 默认显示的是登录界面
		switchPanel(true);
	}

	/*
	 * 初始化页面上的控件和样式
	 */
	private void initViews() {
		// initHeader runs first because it creates progressDialog and the title views that
		// switchPanel and both submit paths rely on.
		initHeader();
		initRegisterForm();
		initLoginForm();
	}

	private void initHeader() {
		progressDialog = new LoadingDialog(this);

		// 初始化顶部导航栏按钮和标题
		backButton = (Button) findViewById(R.id.btnTitleBack);
		backButton.setOnClickListener(this);
		toggleButton = (Button) findViewById(R.id.btnTitleToggle);
		toggleButton.setOnClickListener(this);
		toggleButton.setBackgroundResource(R.drawable.btn_title_yellow);
		titleText = (TextView) findViewById(R.id.txtTitle);
	}

	private void initLoginForm() {
		loginPanel = (RelativeLayout) findViewById(R.id.LoginPanel);

		// 初始化登录表单项
		loginUsername = (EditText) findViewById(R.id.LoginUsername);
		// Each field also gets a ClearButtonTextWatcher1 tied to its own clear button id, the same
		// ids that onClick handles by emptying the field.
		loginUsername.setOnFocusChangeListener(focusListener);
		loginUsername.addTextChangedListener(new ClearButtonTextWatcher1(this,
				loginUsername, R.id.LoginUsernameClearButton));
		loginPassword = (EditText) findViewById(R.id.LoginPassword);
		loginPassword.setOnFocusChangeListener(focusListener);
		loginPassword.addTextChangedListener(new ClearButtonTextWatcher1(this,
				loginPassword, R.id.LoginPasswordClearButton));

		clearUsernameButton = (Button) findViewById(R.id.LoginUsernameClearButton);
		clearUsernameButton.setOnClickListener(this);
		clearPasswordButton = (Button) findViewById(R.id.LoginPasswordClearButton);
		clearPasswordButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.btnLogin);
		loginButton.setOnClickListener(this);

		// 如果之前有记住用户名，自动填充到用户名和密码里
		User user = AccountStore.getSavedUser(this);
		if (user != null) {
			loginUsername.setText(user.getUserName());
			loginPassword.setText(CryptoUtils.decrypt(user.getUpass()));
		}
	}

	private void initRegisterForm() {
		registerPanel = (RelativeLayout) findViewById(R.id.RegisterPanel);
		// 初始化注册表单
		registerUsername = (EditText) findViewById(R.id.RegisterUsername);
		registerUsername.setOnFocusChangeListener(focusListener);
		registerUsername.addTextChangedListener(new ClearButtonTextWatcher1(
				this, registerUsername,
				R.id.btnRegisterUsernameClear));
		registerPassword = (EditText) findViewById(R.id.RegisterPassword);
		registerPassword.setOnFocusChangeListener(focusListener);
		registerPassword.addTextChangedListener(new ClearButtonTextWatcher1(this,
				registerPassword, R.id.btnRegisterPasswordClear));
		registerConfirmPassword = (EditText) findViewById(R.id.RegisterPasswordAgain);
		registerConfirmPassword.setOnFocusChangeListener(focusListener);
		registerConfirmPassword
				.addTextChangedListener(new ClearButtonTextWatcher1(this,
						registerConfirmPassword,
						R.id.btnRegisterConfirmPasswordClear));
		clearRegisterUsernameButton = (Button) findViewById(R.id.btnRegisterUsernameClear);
		clearRegisterUsernameButton.setOnClickListener(this);
		clearRegisterPasswordButton = (Button) findViewById(R.id.btnRegisterPasswordClear);
		clearRegisterPasswordButton.setOnClickListener(this);
		clearRegisterConfirmButton = (Button) findViewById(R.id.btnRegisterConfirmPasswordClear);
		clearRegisterConfirmButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.btnRegister);
		registerButton.setOnClickListener(this);
		agreementCheck = (CheckBox) findViewById(R.id.btnAgreement);
		agreementLink = (TextView) findViewById(R.id.txtAgreementLink);
		agreementLink.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from a screen opened by openActivityForItem closes this screen too, whatever
		// the request or result code.
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back first falls back from registration to login; only a press while the login panel
		// shows leaves the activity.
		if (registerPanel.getVisibility() == View.VISIBLE) {
			// 注册面板开着，先关闭注册面板，显示登录面板
			switchPanel(true);
		} else {
			// 如果注册面板没有打开，按Back键直接返回上一页
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTitleBack:
			// The title back button goes through the same logic as the hardware back key.
			onBackPressed();
			break;
		case R.id.btnTitleToggle:
			togglePanel();
			break;
		case R.id.btnLogin:
			// Raw field text is passed on; attemptLogin only checks that neither value is empty.
			attemptLogin(loginUsername.getText().toString(), loginPassword.getText()
					.toString());
			break;
		case R.id.LoginUsernameClearButton:
			loginUsername.setText("");
			break;
		case R.id.LoginPasswordClearButton:
			loginPassword.setText("");
			break;
		case R.id.btnRegister:
			submitRegistration();
			break;
		case R.id.btnRegisterUsernameClear:
			registerUsername.setText("");
			break;
		case R.id.btnRegisterPasswordClear:
			registerPassword.setText("");
			break;
		case R.id.btnRegisterConfirmPasswordClear:
			registerConfirmPassword.setText("");
			break;
		case R.id.txtAgreementLink:
			startActivity(new Intent(this, AgreementAct.class));
			break;
		}
	}

	/**
	 * 切换面板
	 */
	private void togglePanel() {
		// Whichever panel is not showing becomes visible: with login visible, registration opens,
		// and in any other state login returns.
		if (loginPanel.getVisibility() == View.VISIBLE) {
			switchPanel(false);
		} else {
			switchPanel(true);
		}

	}

	/**
	 * 切换登录和注册面板
	 */
	private void switchPanel(boolean isLogin) {
		// The keyboard is hidden before visibility changes, while the focused field is still on
		// screen.
		hideKeyboard();
		updateTitleAndButtons(isLogin);
		if (isLogin) {
			registerPanel.setVisibility(View.GONE);
			loginPanel.setVisibility(View.VISIBLE);
		} else {
			// Opening registration always clears its fields and re-checks the agreement box, so
			// input from an earlier visit does not survive a switch.
			resetRegisterForm();
			loginPanel.setVisibility(View.GONE);
			registerPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新顶部的标题栏和按钮文字
	 * 
	 * @param isLogin
	 *            是否显示登录表单
	 */
	private void updateTitleAndButtons(boolean isLogin) {
		if (isLogin) {
			titleText.setText(R.string.login_register);
			toggleButton.setText(R.string.login_new_register);
			toggleButton.setVisibility(View.VISIBLE);
		} else {
			titleText.setText(R.string.login_new_register);
			toggleButton.setText(R.string.login_register);
			// On the registration panel the toggle button is hidden, so leaving it takes the title
			// back button or the back key.
			toggleButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 验证用户名是否合法
	 * 
	 */
	private boolean isValidUsername(String username) {
		// The pattern is compiled from a string resource on every call, and matches() requires the
		// whole username to fit it, not just a part.
		Pattern p = Pattern.compile(getString(R.string.regx_username));
		Matcher m = p.matcher(username);
		return m.matches();
	}

	/**
	 * 验证密码是否合法
	 * 
	 */
	private boolean isValidPassword(String password) {
		// Same whole-string match, against the password pattern resource.
		Pattern p = Pattern.compile(getString(R.string.regx_password));
		Matcher m = p.matcher(password);
		return m.matches();
	}

	/**
	 * 用户提交注册信息
	 */
	private void submitRegistration() {
		String username = registerUsername.getText().toString();
		String password = registerPassword.getText().toString();
		String confirmPassword = registerConfirmPassword.getText().toString();

		// Validate Username
		if (TextUtils.isEmpty(username)) {
			AppUtils.showToast(this, "请输入用户名");
			return;
		} else if (username.getBytes().length < 6
				|| username.getBytes().length > 15) {
			AppUtils.showToast(this, "用户名长度6-15位字符");
			return;
		} else if (!isValidUsername(username)) {
			AppUtils.showToast(this, "用户名格式不正确");
			return;
		}

		// Validate Password
		if (TextUtils.isEmpty(password)) {
			AppUtils.showToast(this, "请输入密码");
			return;
		} else if (password.getBytes().length < 6
				|| password.getBytes().length > 20) {
			AppUtils.showToast(this, "密码长度6-20位字符");
			return;
		} else if (!isValidPassword(password)) {
			AppUtils.showToast(this, "密码格式不正确");
			return;
		}

		// Validate Confirm Password
		if (TextUtils.isEmpty(confirmPassword)) {
			AppUtils.showToast(this, "请输入确认密码");
			return;
		} else if (!password.equals(confirmPassword)) {
			AppUtils.showToast(this, "两次密码不一致");
			return;
		}

		// Agreement Check Box
		if (!agreementCheck.isChecked()) {
			AppUtils.showToast(this, "请查阅服务协议并同意");
			return;
		}

		// Shown before the request is sent; in this class only cancelPendingRequests, on pause,
		// dismisses it.
		progressDialog.setMessage(getString(R.string.progress_register_requesting));
		progressDialog.show();
		doRegister(username, password);
	}

	/**
	 * 发起注册请求
	 */
	private void doRegister(String username, String password) {
		HttpClient httpClient = new HttpClient();
		RegisterCallback registerCallback = new RegisterCallback(this);
		String requestUrl = getString(R.string.api_url)
				+ getString(R.string.api_register);
		RequestParams params = new RequestParams();
		// Both credentials are encrypted by CryptoUtils before going into the form, and the
		// app-wide headers from AppContext are merged into the same parameters.
		params.addParam("username", CryptoUtils.encrypt(username));
		params.addParam("password", CryptoUtils.encrypt(password));
		params.addParams(((AppContext) getApplicationContext()).getHeaders(this));
		// The handle goes into loginRequest, the same field login uses, so a pause cancels a
		// pending registration as well.
		loginRequest = httpClient.send(HttpMethod.POST, requestUrl, params,
				registerCallback);
	}

	/**
	 * 清空用户输入的注册信息
	 */
	private void resetRegisterForm() {
		registerUsername.setText("");
		registerUsername.requestFocus();
		registerPassword.setText("");
		registerConfirmPassword.setText("");
		// The agreement box is reset to checked rather than cleared, so a fresh form needs only
		// the three text fields.
		agreementCheck.setChecked(true);
	}

	/*
	 * 处理从其它界面传入的Extra，判断是否需要验证活动信息和权限
	 */

	final void handleIntentExtras() {
		Bundle extras = getIntent().getExtras();
		// The check starts only when the caller supplied both the exercise under "key_value" and
		// the request code under "key_code".
		if (extras != null && extras.containsKey("key_value") && extras.containsKey("key_code")) {
			// 验证活动有效性和是否允许用户参与
			BaseExercise exercise = (BaseExercise) extras
					.getSerializable("key_value");
			int requestCode = extras.getInt("key_code", -1);
			User user = ((AppContext) getApplicationContext()).getUser();
			// A missing exercise, a code of -1 or a user without an id ends in the failure toast
			// and finish(); extras lacking either key skip the toast and just finish.
			if (exercise != null && requestCode != -1 && user != null
					&& !TextUtils.isEmpty(user.getUserId())) {
				progressDialog.setMessage("活动信息验证中...");
				progressDialog.show();
				verifyActivity(exercise, requestCode, user.getUserId());
				// Returns without finishing, so the screen stays open behind the dialog while the
				// verification request runs.
				return;
			}
			AppUtils.showToast(this, "活动信息验证失败");
		} 
		
		finish();
	}

	/**
	 * 向服务器查询用户与活动的关系
	 */
	private void verifyActivity(BaseExercise exercise, int requestCode,
			String userId) {
		HttpClient httpClient = new HttpClient();
		String requestUrl = getString(R.string.api_url)
				+ getString(R.string.api_activity_verify);
		RequestParams params = new RequestParams();
		params.addParam("act_id",
				String.valueOf(exercise.getActId()));
		params.addParam("userid", userId);
		params.addParams(((AppContext) getApplicationContext()).getHeaders(this));
		// ActivityVerifyCallback1 is given this activity together with the exercise and the
		// request code, the values openActivityForItem takes along with the relation.
		activityVerifyRequest = httpClient.send(HttpMethod.POST, requestUrl,
				params,
				new ActivityVerifyCallback1(this, exercise, requestCode));
	}

	/**
	 * 根据请求类型打开对应的活动页面
	 */
	void openActivityForItem(BaseExercise exercise, int requestCode,
			ActRelation relation) {
		Intent intent = null;
		Intent baseIntent = new Intent();
		// The request code picks the target: 101 opens comment scoring, 102 sign-in and 103 cinema
		// selection for enrollment; if the matching relation flag is already set, a thank-you
		// toast appears and this screen closes instead.
		switch (requestCode) {
		case 101: // 点评
			// 如果已经点评
			if (relation.isRecomment()) {
				AppUtils.showToast(this, "您已点评，感谢您的参与");
				finish();
				return;
			}
			baseIntent.setClass(this, CommentScoreAct.class);
			baseIntent.putExtra("key_value", exercise);
			intent = baseIntent;
			break;
		case 102: // 签到
			if (relation.isSign()) {
				AppUtils.showToast(this, "您已签到，感谢您的参与");
				finish();
				return;
			}
			baseIntent.setClass(this, SignInAct.class);
			baseIntent.putExtra("key_value", exercise);
			intent = baseIntent;
			break;
		case 103: // 报名
			// 如果已经报名
			if (relation.isAttend()) {
				AppUtils.showToast(this, "您已报名，感谢您的参与");
				finish();
				return;
			}
			baseIntent.setClass(this, SelectCinemaAct.class);
			baseIntent.putExtra("key_value", exercise);
			intent = baseIntent;
			break;
		}

		// Any other request code leaves intent null, so nothing starts and this screen stays open.
		if (intent != null) {
			// The request code is reused for startActivityForResult, and onActivityResult finishes
			// this screen when that screen returns.
			startActivityForResult(intent, requestCode);
		}
	}

	private void cancelActivityVerify() {
		// Runs on every pause: once a verification request has been sent, it is cancelled with
		// cancel(true), the failure toast is shown and the activity finishes.
		if (activityVerifyRequest != null) {
			activityVerifyRequest.cancel(true);
			AppUtils.showToast(this, "活动信息验证失败");
			finish();
		}
	}

	private void hideKeyboard() {
		// getCurrentFocus() is null when no view has focus, and the window token is null while a
		// view is detached; in either case the keyboard is left alone.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		}
	}

	/**
	 * 尝试登录
	 * 
	 */
	final void attemptLogin(String email, String password) {
		// Only emptiness is checked here, user name before password; the length and pattern rules
		// of registration do not apply to login.
		if (TextUtils.isEmpty(email)) {
			AppUtils.showToast(this, "请输入用户名");
		} else if (TextUtils.isEmpty(password)) {
			AppUtils.showToast(this, "请输入密码");
		} else {
			progressDialog.setMessage(getString(R.string.progress_login_requesting));
			progressDialog.show();
			doLogin(email, password);
		}
	}

	/**
	 * 执行登录操作
	 * 
	 */
	private void doLogin(String username, String password) {
		HttpClient httpClient = new HttpClient();
		// The plain password is handed to Login1Callback, while the request itself carries only
		// the encrypted username and password.
		Login1Callback loginCallback = new Login1Callback(this, password);
		String requestUrl = getString(R.string.api_url)
				+ getString(R.string.api_login);

		RequestParams params = new RequestParams();
		params.addParam("username", CryptoUtils.encrypt(username));
		params.addParam("password", CryptoUtils.encrypt(password));
		params.addParams(((AppContext) getApplicationContext()).getHeaders(this));

		loginRequest = httpClient.send(HttpMethod.POST, requestUrl, params,
				loginCallback);
	}

	private void cancelPendingRequests() {
		// The dialog is dismissed before the last login or registration request is cancelled, so
		// it does not stay up for a request that was dropped.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (loginRequest != null) {
			loginRequest.cancel(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pending work is stopped on pause rather than on destroy, so leaving the screen abandons
		// any login, registration or verification still in progress.
		cancelPendingRequests();
		cancelActivityVerify();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so pressing down on
		// empty screen space hides the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hideKeyboard();
		}
		return super.onTouchEvent(event);
	}
}
