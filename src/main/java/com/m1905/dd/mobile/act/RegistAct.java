/*
 * Runs a two-step phone sign-up: step one takes a mobile number and an SMS code, and step two
 * takes a password twice plus consent to the agreement. Only one of the two step views is shown at
 * a time. The code request and the registration request work the same way: each builds a plaintext
 * query, encrypts it with CryptoUtils, and nests it URL-encoded in a url parameter on the same
 * base address. Status changes, such as countdown start and stop, are not applied directly; they
 * are queued as numbered messages to a RegistHandler bound to this activity. onCreate creates the
 * timer and the views before it queues the first messages.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.ui.LoadingDialog;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.CryptoUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One onClick serves every button and link this class wires up itself, and it branches on the view
 * id.
 */
public class RegistAct extends Activity implements View.OnClickListener {
	/*
	 * 标题导航栏
	 */
	private Button backButton;
	private TextView titleView;
	/*
	 * DD号(手机号)注册页面
	 */
	/* 清除输入/获取验证码按钮 */
	Button clearPhoneButton, getCodeButton, clearCodeButton;
	/* 输入框控件 */
	EditText phoneInput, codeInput;
	/* 下一步按钮 */
	private Button nextButton;
	/*
	 * 设置密码页面
	 */
	/* 清除输入按钮 */
	Button clearPasswordButton, clearConfirmButton;
	/* 输入框控件 */
	EditText passwordInput, confirmInput;
	/* 已阅读协议 */
	private CheckBox agreementCheck;
	/* 阅读协议链接 */
	private TextView agreementLink;
	/* 完成按钮。点击后提交注册信息到服务器。*/
	private Button registerButton;

	/**
	 * firstStepView and secondStepView are toggled as a pair by switchStep, and onBackPressed and
	 * the next button read their visibility to tell which step is current.
	 */
	private View firstStepView;
	private View secondStepView;
	/* 加载信息页面 */
	private LoadingDialog loadingDialog;
	/* 发送短信验证码请求，注册（包含登录）请求 */
	private RequestHandle sendCodeRequest, registerRequest;
	/* 验证码显示倒计时控件 */
	RegistCountDownTimer countdownTimer;
	/* 验证码倒计时时长（秒） */
	int countdownSeconds = 60;
	/* UI处理器 */
	private Handler handler = new RegistHandler(this);
	/* 输入控件焦点处理监听 */
	View.OnFocusChangeListener focusListener = new RegistFocusListener(this);
	/* 注册所需参数 */
	private String phoneNumber, verifyCode, password;

	/**
	 * 初始化验证码等待倒计时器
	 */
	private void initCountdown() {
		// Passes a total of 60 * 1000 = 60000 ms and a 1000 ms step. The timer is built once in
		// onCreate, so changing countdownSeconds afterwards does not change it.
		countdownTimer = new RegistCountDownTimer(this, countdownSeconds * 1000,
				1000);
	}

	/**
	 * Packs a result code into arg1 and a type into arg2 of a message with what = 100 so the
	 * handler receives both values together. Message.obtain reuses a pooled message instead of
	 * allocating one.
	 */
	final void sendStatus(int code, int type) {
		Message msg = Message.obtain();
		msg.arg1 = code;
		msg.arg2 = type;
		msg.what = 100;
		handler.sendMessage(msg);
	}

	/**
	 * 发送注册/登录请求
	 * @param phone
	 *            手机号
	 * @param acode
	 *            验证码
	 * @param password
	 *            密码
	 * @param isLogin
	 *            注册后是否登录
	 */
	private void submitRegistration(String phone,
			String acode, String password, String isLogin) {
		HttpClient client = new HttpClient();
		RegistLoginCallback callback = new RegistLoginCallback(this);
		String address = getString(R.string.base) + getString(R.string.join_api);
		String data = "";
		try {
			// The mobile has already passed isValidPhone, so it is digits only. The password is
			// URL-encoded so that characters like & or = cannot split the query; for example, a&b
			// becomes a%26b.
			String create = "mobile=" + phone + "&password=" + URLEncoder.encode(password, "UTF-8") + "&acode="
					+ acode + "&isLogin=" + isLogin;
			data = CryptoUtils.encrypt(create);
			// The ciphertext is URL-encoded once as the inner request value, then the whole inner
			// path is encoded again as the value of the outer url parameter. Dropping either pass
			// would let the inner ? and & be read as outer query syntax.
			data = "/" + "User/register?request=" + URLEncoder.encode(data, "UTF-8");
			address = address + "?from=2&url="+URLEncoder.encode(data, "UTF-8");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		// No body parameters are added; all data travels in the url query, and only the
		// application's headers are attached.
		RequestParams params = new RequestParams();
		params.addHeaders(((AppContext)
				getApplicationContext()).getHeaders(getApplicationContext()));

		// The handle is kept so that cancelRegisterRequest can cancel this request when the user
		// submits again or asks for a new code.
		registerRequest = client.send(HttpMethod.POST, address, params, callback);
	}

	/**
	 * @param flag
	 *            是否显示第一步页面,否则显示第二步页面
	 */
	private void switchStep(boolean flag) {
		if (flag) {
			firstStepView.setVisibility(View.VISIBLE);
			secondStepView.setVisibility(View.GONE);
		} else {
			firstStepView.setVisibility(View.GONE);
			secondStepView.setVisibility(View.VISIBLE);
			// Entering step two always wipes both password fields and rechecks the agreement box,
			// so each visit to step two starts fresh.
			resetInputs();
		}
	}

	/* 初始化标题导航栏 */
	private void initTitleBar() {
		findViewById(R.id.regist_title);
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("注册");
	}

	private void requestVerifyCode(String mobile) {
		// Any registration still in flight is cancelled before a new code is requested.
		cancelRegisterRequest();

		// An empty number and a badly formed number get separate toasts; only a number that passes
		// isValidPhone reaches the network.
		if (TextUtils.isEmpty(mobile)) {
			AppUtils.showToast(getApplicationContext(), "请输入手机号码");
		} else if (!isValidPhone(mobile)) {
			AppUtils.showToast(getApplicationContext(), "请输入正确的手机号码");
		} else {
			requestSmsCode(mobile);
		}
	}

	/**
	 * Changes only the step-one phone and code fields and their clear buttons; the get-code button
	 * and the step-two controls are left alone.
	 */
	void setInputsEnabled(boolean enabled) {
		phoneInput.setEnabled(enabled);
		codeInput.setEnabled(enabled);
		clearPhoneButton.setEnabled(enabled);
		clearCodeButton.setEnabled(enabled);
	}

	/* 初始化页面控件 */
	private void initViews() {
		loadingDialog = new LoadingDialog(this);

		firstStepView = findViewById(R.id.register_step1);
		secondStepView = findViewById(R.id.register_step2);

		// 第一步页面
		phoneInput = (EditText) findViewById(R.id.input_phone);
		// Every input shares focusListener and gets its own RegistTextWatcher, which is given the
		// id of that input's clear button.
		phoneInput.setOnFocusChangeListener(focusListener);
		phoneInput.addTextChangedListener(new RegistTextWatcher(this,
				phoneInput, R.id.btn_clear_phone));
		clearPhoneButton = (Button) findViewById(R.id.btn_clear_phone);
		clearPhoneButton.setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		getCodeButton.setOnClickListener(this);
		clearCodeButton = (Button) findViewById(R.id.btn_clear_code);
		clearCodeButton.setOnClickListener(this);
		codeInput = (EditText) findViewById(R.id.input_code);
		codeInput.setOnFocusChangeListener(focusListener);
		codeInput.addTextChangedListener(new RegistTextWatcher(this, codeInput,
				R.id.btn_clear_code));
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		// 第二步页面
		passwordInput = (EditText) findViewById(R.id.input_password);
		passwordInput.setOnFocusChangeListener(focusListener);
		passwordInput.addTextChangedListener(new RegistTextWatcher(this,
				passwordInput, R.id.btn_clear_password));
		confirmInput = (EditText) findViewById(R.id.input_confirm);
		confirmInput.setOnFocusChangeListener(focusListener);
		confirmInput.addTextChangedListener(new RegistTextWatcher(this,
				confirmInput, R.id.btn_clear_confirm));
		clearPasswordButton = (Button) findViewById(R.id.btn_clear_password);
		clearPasswordButton.setOnClickListener(this);
		clearConfirmButton = (Button) findViewById(R.id.btn_clear_confirm);
		clearConfirmButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.btn_register);
		registerButton.setOnClickListener(this);
		agreementCheck = (CheckBox) findViewById(R.id.cb_agree);
		agreementLink = (TextView) findViewById(R.id.agreement_link);
		agreementLink.setOnClickListener(this);
	}

	private void requestSmsCode(String mobile) {
		HttpClient client = new HttpClient();
		RegistCodeCallback callback = new RegistCodeCallback(this);
		String address = getString(R.string.base) + getString(R.string.join_api);
		// The plaintext holds the mobile and a fixed templateid of 1. It is encrypted first, then
		// encoded into the inner User/sendVer path, and then encoded again as the outer url value.
		String data = "mobile=" + mobile + "&templateid=1";
		data = CryptoUtils.encrypt(data);
		try {
			data = "User/sendVer?request=" + URLEncoder.encode(data, "UTF-8");
			address = address + "?from=2&url="+URLEncoder.encode(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addHeaders(((AppContext)
				getApplicationContext()).getHeaders(getApplicationContext()));

		// This request is sent as GET, while registration is sent as POST; its handle goes to
		// sendCodeRequest.
		sendCodeRequest = client.send(HttpMethod.GET, address, params, callback);
	}

	/**
	 * 清除已输入的内容
	 */
	private void resetInputs() {
		passwordInput.setText("");
		// Step two opens with the first password field focused.
		passwordInput.requestFocus();
		confirmInput.setText("");
		agreementCheck.setChecked(true);
	}

	/**
	 * 初始化完成后执行的操作
	 */
	private void postInitMessage() {
		// Both messages are queued, so the handler processes them only after onCreate has
		// returned.
		startCountdown();
		handler.sendEmptyMessage(103);
	}

	final void notifyCodeSent() {
		handler.sendEmptyMessage(101);
	}

	final void notifyCodeFailed() {
		handler.sendEmptyMessage(102);
	}

	final void startCountdown() {
		// Removing a pending message 1 first means a stop queued earlier cannot run after this
		// start. stopCountdown mirrors this for message 0, so whichever of the two was called last
		// wins.
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		handler.sendEmptyMessage(0);
	}

	final void stopCountdown() {
		if (handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
		handler.sendEmptyMessage(1);
	}

	final void setRegisterButtonReady() {
		registerButton.setEnabled(true);
		registerButton.setText("完成");
	}

	/**
	 * While a registration is running, the button is disabled and its text changed;
	 * setRegisterButtonReady reverses both.
	 */
	final void setRegisterButtonBusy() {
		registerButton.setEnabled(false);
		registerButton.setText("注册中...");
	}

	private void cancelRegisterRequest() {
		if (registerRequest != null) {
			registerRequest.cancel(true);
		}
	}
	/**
	 * 验证手机号合法性
	 */
	public boolean isValidPhone(String mobiles) {
		// Accepts exactly 11 digits starting with 13, 15 (but not 154), 17 or 18. For example,
		// 13812345678 matches, while 15412345678 and the 10-digit 1381234567 do not. The pattern
		// is recompiled on every call.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	public void onBackPressed() {
		// On step two, back returns to step one and keeps the entered phone and code; only on step
		// one does back leave the activity.
		if (secondStepView.getVisibility() == View.VISIBLE) {
			switchStep(true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// The title-bar back button takes the same step-aware path as the device back key.
			onBackPressed();
			break;
		case R.id.btn_clear_phone:
			phoneInput.setText("");
			break;
		case R.id.btn_get_code:
			requestVerifyCode(phoneInput.getText().toString());
			break;
		case R.id.btn_clear_code:
			codeInput.setText("");
			break;
		case R.id.btn_next:
			// Phone and code are saved to fields here because the step-two register button later
			// sends these saved values.
			phoneNumber = phoneInput.getText().toString();
			verifyCode = codeInput.getText().toString();
			if (phoneNumber.equals("")) {
				AppUtils.showToast(getApplicationContext(), "请输入手机号码");
			} else if (!isValidPhone(phoneNumber)) {
				AppUtils.showToast(getApplicationContext(), "请输入正确的手机号码");
			} else if (verifyCode.equals("")) {
				AppUtils.showToast(getApplicationContext(), "请输入验证码");
			} else {
				// When step one is visible, this passes false, which shows step two.
				switchStep(firstStepView.getVisibility() == View.VISIBLE ? false
						: true);
			}
			break;
		case R.id.btn_clear_password:
			passwordInput.setText("");
			break;
		case R.id.btn_clear_confirm:
			confirmInput.setText("");
			break;
		case R.id.btn_register:
			password = passwordInput.getText().toString();
			String confirmPassword = confirmInput.getText().toString();
			// The cancel happens before validation, so even a submission that fails validation
			// drops any registration still in flight.
			cancelRegisterRequest();
			if (password.equals("")) {
				AppUtils.showToast(getApplicationContext(), "请输入密码");
			} else if (confirmPassword.equals("")) {
				AppUtils.showToast(getApplicationContext(), "请确认密码");
			} else if (!password.equals(confirmPassword)) {
				AppUtils.showToast(getApplicationContext(), "两次输入密码不一致");
			} else if (!agreementCheck.isChecked()) {
				AppUtils.showToast(getApplicationContext(), "请查阅服务协议并同意");
			} else {
				// The isLogin argument is always the string "1".
				submitRegistration(phoneNumber, verifyCode, password,
						String.valueOf(1));
			}
			break;
		case R.id.agreement_link:
			startActivity(new Intent(RegistAct.this, AgreementAct.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_registration);

		// The timer exists before any message is queued, and the views exist before the handler
		// gets its first messages.
		initCountdown();
		initTitleBar();
		initViews();

		postInitMessage();
	}
}
