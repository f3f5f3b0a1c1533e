/*
 * Binds a phone number to the logged-in user in two steps: a validated number sends a GET asking
 * the server for a verification code, then the number, the typed code, the user id and the
 * getUpass value go out in a POST. Each of the two requests encrypts its query with CryptoUtils
 * and wraps it, URL-encoded twice, as the url parameter on site_domain plus allow_path. Replies go
 * to BindPhoneCallback and BindPhoneCallback2, which hold this activity. Messages from
 * sendMessage, notifySuccess, notifyFailure and the countdown methods go to BindPhoneHandler. The
 * request handles and the timer are kept in fields so onDestroy can cancel them.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.User;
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

public class BindPhoneAct extends Activity implements android.view.View.OnClickListener {

	/**
	 * 返回按钮
	 */
	private Button backButton;	
	
	/**
	 * 绑定按钮
	 */
	private Button bindButton;
	
	/**
	 * 清除手机号码按钮
	 */
	Button clearPhoneButton;
	
	/**
	 * 获取验证码按钮
	 */
	Button getCodeButton;
	
	/**
	 * 清除验证码按钮
	 */
	Button clearCodeButton;	
	
	EditText phoneEdit;
	EditText codeEdit;

	/**
	 * Built once in onCreate from countdownSeconds; onDestroy cancels it.
	 */
	BindPhoneCountDown countdownTimer;		

	/**
	 * Switched by BindPhoneHandler's messages 0 and 1.
	 */
	boolean isRunning;
	
	/**
	 * 标题view
	 */
	private TextView titleView;
	
	/**
	 * Every message this class queues goes here: what 100 from sendMessage, 101 and 102 from
	 * notifySuccess and notifyFailure, and 1 and 0 from startCountDown and stopCountDown.
	 */
	private Handler handler = new BindPhoneHandler(this);
	
	/**
	 * Replaced on each code request and kept so onDestroy can cancel it.
	 */
	private RequestHandle sendCodeRequest;
	
	/**
	 * Checked by cancelBindRequest, which runs before each bind attempt, before each code request
	 * and in onDestroy.
	 */
	private RequestHandle bindRequest;
	
	/**
	 * One listener is shared by both input fields.
	 */
	View.OnFocusChangeListener focusListener = new PhoneFocusListener(this);	
		
	/**
	 * 绑定手机，用户名
	 */
	private String userId;
	
	/**
	 * 绑定手机，密码
	 */
	private String token;
	
	/**
	 * 绑定手机，手机号
	 */
	private String phone;
	
	/**
	 * 绑定手机，验证码
	 */
	private String code;	
	
	/**
	 * Read only when initCountDownTimer runs in onCreate, so changing it afterward does not alter
	 * the existing timer.
	 */
	int countdownSeconds = 60;
	
	/**
	 * 初始化定时器
	 */
	private void initCountDownTimer() {
		// Example: 60 seconds gives a 60000 ms total with a tick every 1000 ms.
		countdownTimer = new BindPhoneCountDown(BindPhoneAct.this, countdownSeconds * 1000, 1000L);
	}

	/**
	 * 设置和发送消息
	 * 
	 * @param what1	参数1
	 * @param what2	参数2
	 */
	final void sendMessage(int what1, int what2) {
		// Message.obtain takes a message from the shared pool instead of allocating one.
		Message msg = Message.obtain();
		msg.arg1 = what1;
		msg.arg2 = what2;
		msg.what = 100;
		handler.sendMessage(msg);
	}
	
	/**
	 * 绑定手机
	 * 
	 * @param userId
	 * @param phone
	 * @param token
	 * @param code
	 */
	private void bindPhone(String userId, String phone, String token, String code) {

		RequestParams params = null;
		HttpClient httpClient = null;
		BindPhoneCallback2 dataResponse = null;
		String addr;
		String requestParams;
		String requestURL;

		httpClient = new HttpClient();
		dataResponse = new BindPhoneCallback2(this);
		requestURL = getString(R.string.site_domain) + "";
		addr = getString(R.string.allow_path);
		requestURL += addr;

		try {
			// The plain query holds the phone, the getUpass value as password, the code and the
			// user id, and it is encrypted as one string.
			requestParams = "mobile=" + phone + "&password=" + token + "&acode=" + code + "&usercode=" + userId;
			requestParams = CryptoUtils.encrypt(requestParams);
			// The encrypted text is encoded once to sit inside the bindMobile path, and that whole
			// path is encoded again so it travels as a single value of the url parameter.
			requestParams = "?from=2&url="
					+ URLEncoder.encode("/User/bindMobile?request=" + URLEncoder.encode(requestParams, "UTF-8"), "UTF-8");
			requestURL += requestParams;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		params = new RequestParams();
		// Only headers go in the params; all request data rides in the URL query even though the
		// method is POST.
		params.addHeaders(((AppContext) getApplicationContext()).getHeaders(getApplicationContext()));		
		// The handle is stored so a later tap or onDestroy can cancel this request.
		bindRequest = httpClient.send(HttpMethod.POST, requestURL, params,
				dataResponse);
	}
	
	/**
	 * 设置输入控件状态
	 * 
	 * @param enabled	控件状态
	 */
	private void setInputsEnabled(boolean enabled) {
		phoneEdit.setEnabled(enabled);
		codeEdit.setEnabled(enabled);
		clearPhoneButton.setEnabled(enabled);
		clearCodeButton.setEnabled(enabled);
	}
		
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		findViewById(R.id.title_bar);
		backButton = (Button)findViewById(R.id.title_back_button);
		backButton.setBackgroundResource(R.drawable.widget_back_button_background_selector);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.title_text_view);
		titleView.setText("绑定手机号");	
	}
	
	/**
	 * 验证手机号码，并发送验证码请求
	 * 
	 * @param p
	 */
	private void validatePhoneAndSend(String p) {
		// Any bind request still in flight is cancelled before the phone is checked.
		cancelBindRequest();
		if (TextUtils.isEmpty(p)) {
			AppUtils.showToast(getApplicationContext(),
					"请输入手机号码");
			return;
		}

		// An empty field fails first with its own toast; only a non-empty, well-formed number
		// reaches the code request.
		if (!isValidPhone(p)) {
			AppUtils.showToast(getApplicationContext(),
					"请输入正确的手机号码");
			return;
		}   	
		sendVerificationCode(p);		
	}	
	
	/**
	 * 初始化输入框控件
	 */
	private void initInputViews() {
		//手机号码输入框
		phoneEdit = (EditText)findViewById(R.id.bind_phone_edit);
		// Each field gets a watcher tied to its own clear button id.
		phoneEdit.setOnFocusChangeListener(focusListener);
		phoneEdit.addTextChangedListener(new EditTextClearWatcher(this,
				phoneEdit, R.id.bind_phone_clear_button));
		
		// 验证码输入框
		codeEdit = (EditText) findViewById(R.id.bind_code_edit);
		codeEdit.setOnFocusChangeListener(focusListener);
		codeEdit.addTextChangedListener(new EditTextClearWatcher(this,
				codeEdit, R.id.bind_code_clear_button));
		
		// 清除验证码按钮
		clearCodeButton = (Button) findViewById(R.id.bind_code_clear_button);
		clearCodeButton.setOnClickListener(this);

		// 清除手机号码按钮
		clearPhoneButton = (Button) findViewById(R.id.bind_phone_clear_button);
		clearPhoneButton.setOnClickListener(this);

		// 获取验证码按钮
		getCodeButton = (Button) findViewById(R.id.bind_phone_button);
		getCodeButton.setOnClickListener(this);

		// 绑定按钮
		bindButton = (Button) findViewById(R.id.bind_ok);
		bindButton.setOnClickListener(this);		
	}
	
	/**
	 * 发送验证码
	 * 
	 * @param phone	手机号
	 */
	private void sendVerificationCode(String phone) {

		RequestParams params = null;
		HttpClient httpClient = null;
		BindPhoneCallback dataResponse = null;
		String requestParams;
		String requestURL;

		httpClient = new HttpClient();
		dataResponse = new BindPhoneCallback(this);
		requestURL = getString(R.string.site_domain) + "";
		String addr = getString(R.string.allow_path);
		requestURL += addr;

		try {
			// templateid=2 is sent with every code request from this screen.
			requestParams = "mobile=" + phone + "&templateid=2";
			requestParams = CryptoUtils.encrypt(requestParams);
			// Same double encoding as in bindPhone, with the User/sendVer path.
			requestParams = "?from=2&url="
					+ URLEncoder.encode("User/sendVer?request=" + URLEncoder.encode(requestParams, "UTF-8"), "UTF-8");

			requestURL += requestParams;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		params = new RequestParams();
		params.addHeaders(((AppContext) getApplicationContext()).getHeaders(getApplicationContext()));
		// Unlike the bind request, this one is a GET.
		sendCodeRequest = httpClient.send(HttpMethod.GET, requestURL, params, dataResponse);	
	}
	
	/**
	 * 设置绑定按钮状态
	 */
	final void showBinding() {
		bindButton.setEnabled(false);
		bindButton.setText("正在绑定...");		
	}
	
	/**
	 * 设置绑定按钮状态
	 */
	final void resetBindButton() {
		bindButton.setEnabled(true);
		bindButton.setText("完成");		
	}

	/**
	 * 通知操作失败
	 */
	final void notifyFailure() {
		handler.sendEmptyMessage(102);
	}
	
	/**
	 * 通知操作成功
	 */
	final void notifySuccess() {
		handler.sendEmptyMessage(101);
	}
	
	/**
	 * 开始倒计时
	 */
	final void startCountDown() {
		// A stop message still queued is dropped first so it cannot run after this start;
		// stopCountDown does the reverse.
		if (handler.hasMessages(0))
			handler.removeMessages(0);
		handler.sendEmptyMessage(1);
	}
		
	/**
	 * 停止倒计时
	 */
	final void stopCountDown() {
		if (handler.hasMessages(1))
			handler.removeMessages(1);
		handler.sendEmptyMessage(0);		
	}	

	/**
	 * 取消请求
	 */
	private void cancelSendCodeRequest() {
		if (sendCodeRequest != null) {
			sendCodeRequest.cancel(true);
		}
	}	
	
	/**
	 * 取消绑定请求
	 */
	private void cancelBindRequest() {
		if (bindRequest != null) {
			bindRequest.cancel(true);
		}
	}

	/**
	 * 取消倒计时
	 */
	private void cancelCountDown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}
	
	/**
	 * 验证手机号码
	 * 
	 * @param phone
	 * @return
	 */
	public boolean isValidPhone(String phone) {
		// Accepts exactly 11 digits starting 13, 15, 17 or 18, where after 15 the third digit may
		// be any digit except 4. Example: 13812345678 matches, while 15412345678 and the ten-digit
		// 1381234567 do not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_phone_button:
			validatePhoneAndSend(phoneEdit.getText().toString());
			break;
		case R.id.title_back_button:
			onBackPressed();
			break;
		case R.id.bind_ok:
			// The checks run in order: phone empty, phone format, code empty. The first failure
			// shows a toast and returns without sending a request.
			cancelBindRequest();
			// Stored in fields as well as passed to bindPhone.
			phone = phoneEdit.getText().toString();
			code = codeEdit.getText().toString();

			if (phone.equals("")) {
				AppUtils.showToast(getApplicationContext(),
						"请输入手机号码");
				return;
			}

			if (!isValidPhone(phone)) {
				AppUtils.showToast(getApplicationContext(),
						"请输入正确的手机号码");
				return;
			}

			if (code.equals("")) {
				AppUtils.showToast(getApplicationContext(),
						"请输入验证码");
				return;
			}

			// The user id and getUpass value come from the app-wide User held by AppContext.
			User user = ((AppContext) getApplicationContext()).getUser();
			userId = user.getUserId();
			token = user.getUpass();
			bindPhone(userId, phone, token, code);
			break;
		case R.id.bind_code_clear_button:
			codeEdit.setText("");
			break;
		case R.id.bind_phone_clear_button:
			phoneEdit.setText("");
			break;		
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone_activity);
		
		// The timer is created before the views; the title bar and inputs then attach their
		// listeners.
		initCountDownTimer();
		initTitleBar();
		initInputViews();
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both requests and the timer started by this screen when the activity goes away.
		cancelBindRequest();
		cancelSendCodeRequest();
		cancelCountDown();
	}	
}
