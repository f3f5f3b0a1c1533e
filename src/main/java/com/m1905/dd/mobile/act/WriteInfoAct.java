/*
 * Final sign-up step. It collects a real name and phone number and posts them to the apply API,
 * together with the activity, city, cinema and reason passed in by the previous step. onCreate
 * needs all four extras "key_value", "key_cinema", "key_content" and "key_city"; without them
 * activityInfo stays null and no views are set up. Submitting runs onClick, validateAndSubmit,
 * sendSignup, doSignup, and the progress bar's visibility serves as the in-flight flag.
 * WriteInfoCallback handles the reply, and when any started child screen returns, this screen
 * finishes with result 1.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.Cinema;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 填写信息
 */
public class WriteInfoAct extends Activity implements View.OnClickListener {

	private TextView titleView;
	private Button backButton;
	/**
	 * Key passed to StringUtils.restoreText when filling the name field.
	 */
	static String tempNameKey = "temp_name";
	private static String tempPhoneKey = "temp_phone";
	private Button stepOneButton;
	private Button stepTwoButton;
	private Button stepThreeButton;
	private EditText nameEdit;
	private EditText phoneEdit;
	private ProgressBar progressBar;
	private Button nextButton;
	private BaseExercise activityInfo = null;
	private Cinema cinemaInfo = null;
	private String city = "";
	private InputMethodManager inputMethodManager;
	/**
	 * Page name sent to MobclickAgent. onPageStart in onResume and onPageEnd in onPause must use
	 * the same name to pair up.
	 */
	private final String pageName = "WriteInfoAct";
	/**
	 * Reason text from the previous step. It is posted with the signup and handed back on Back so
	 * WriteReasonAct can restore it.
	 */
	private String reason;
	/**
	 * Handle of the latest signup request, replaced on each send, so cancelRequest can abort it.
	 */
	private RequestHandle requestHandle;
	private String signupUrl = "";
	private HttpClient httpClient;

	/**
	 * 检测手机号是否正确
	 */
	private boolean isValidPhone(String mobiles) {
		// The pattern is compiled from the regex_phone resource on each call. matches() requires
		// the whole string to fit, not just a prefix.
		Pattern p = Pattern.compile(getString(R.string.regex_phone));
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 取消请求
	 */
	private void cancelRequest() {
		if (requestHandle != null) {
			requestHandle.cancel(true);
		}
	}

	/***
	 * 初始化组件
	 */
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.pb_title);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.txt_title);
		// activityInfo must be non-null here; onCreate calls this only after checking it.
		titleView.setText(activityInfo.getActTitle());
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setText("报名");
		nextButton.setBackgroundResource(R.drawable.apply_btn_bg);
		nextButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.et_name);

		nameEdit.addTextChangedListener(new WriteInfoTextWatcher(this));

		// 设置最大长度
		InputFilter[] filters = { new InputFilter.LengthFilter(20) };
		// Names are capped at 20 characters and phone numbers at 11 by length filters.
		nameEdit.setFilters(filters);
		User user = ((AppContext) getApplicationContext()).getUser();
		// The name field is prefilled by StringUtils.restoreText under tempNameKey.
		StringUtils.restoreText(this, nameEdit, tempNameKey);
		// 手机号码
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		InputFilter[] filters1 = { new InputFilter.LengthFilter(11) };
		phoneEdit.setFilters(filters1);
		// user is null when nobody is logged in. The phone is prefilled from getBio only when that
		// value is non-empty.
		if (user != null && !StringUtils.isEmpty(user.getBio())) {
			phoneEdit.setText(user.getBio());
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Both window tokens are passed because either field may hold the keyboard.
		inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
		inputMethodManager
				.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
	}

	/**
	 * 初始化按钮
	 */
	private void initStepButtons() {
		// All three step indicators are disabled, and only the third is selected and drawn white,
		// marking this as the last step.
		stepOneButton = (Button) findViewById(R.id.btn_step_one);
		stepOneButton.setSelected(false);
		stepOneButton.setEnabled(false);
		stepOneButton.setTextColor(getResources().getColor(R.color.text_gray));
		stepTwoButton = (Button) findViewById(R.id.btn_step_two);
		stepTwoButton.setSelected(false);
		stepTwoButton.setEnabled(false);
		stepTwoButton.setTextColor(getResources().getColor(R.color.text_gray));
		stepThreeButton = (Button) findViewById(R.id.btn_step_three);
		stepThreeButton.setSelected(true);
		stepThreeButton.setEnabled(false);
		stepThreeButton.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * 初始化http
	 */
	private void initHttp() {
		httpClient = new HttpClient();
		signupUrl = getString(R.string.API_HOST)
				+ getString(R.string.API_MOVIE_APPLY);
	}

	/**
	 * 验证并提交
	 */
	private void validateAndSubmit() {
		// A visible progress bar means a signup is already in flight, so a second tap only shows a
		// notice and sends nothing.
		if (progressBar.getVisibility() != View.VISIBLE) {
			hideKeyboard();
			showProgress();
			sendSignup();
		} else {
			AppUtils.showToast(this, "正在报名中...");
		}
	}

	/**
	 * 报名
	 */
	private void sendSignup() {
		// Any earlier request is cancelled before the new one replaces requestHandle.
		cancelRequest();
		doSignup();
	}

	/**
	 * 报名
	 */
	private void doSignup() {
		User user = ((AppContext) getApplicationContext()).getUser();
		// Without a logged-in user id, the progress bar is hidden again and nothing is sent, so
		// the button can be tapped again after login.
		if (user == null || TextUtils.isEmpty(user.getUserId())) {
			hideProgress();
			AppUtils.showToast(this, "账户已过期,请先登录");
			return;
		}
		RequestParams params = new RequestParams();
		params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
		// Posted fields are act_id, userid, city, theaters (the cinema title), reason, realname,
		// phone, and a fixed from=2.
		params.addParam("act_id", "" + activityInfo.getActId());
		params.addParam("userid", ((AppContext) getApplicationContext()).getUser()
				.getUserId());
		params.addParam("city", city);
		params.addParam("theaters", cinemaInfo.getCinemaTitle());
		params.addParam("reason", reason);
		params.addParam("realname", nameEdit.getText().toString());
		params.addParam("phone", phoneEdit.getText().toString());
		params.addParam("from", String.valueOf(2));
		// hideProgress and goToSuccess are final and package-visible, so WriteInfoCallback, which
		// is given this activity, can call them.
		requestHandle = httpClient.send(HttpMethod.POST, signupUrl, params,
				new WriteInfoCallback(this));
	}

	/**
	 * 显示进度条
	 */
	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏进度条
	 */
	final void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 跳转到成功页面
	 */
	final void goToSuccess() {
		Intent intent = new Intent();
		// The success screen receives the activity under "key_value". Whatever it returns ends
		// this screen through onActivityResult.
		intent.putExtra("key_value", activityInfo);
		intent.setClass(WriteInfoAct.this, ApplySuccessAct.class);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a started child, whatever its request or result code, finishes this
		// screen with result 1. WriteReasonAct reacts to result 1 by finishing too, which closes
		// both steps.
		setResult(1);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			hideKeyboard();
			cancelRequest();
			Intent intent = new Intent();
			// Back returns RESULT_CANCELED with the reason under "key_value". WriteReasonAct puts
			// that text back into its editor for request code 200.
			intent.putExtra("key_value", reason);
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		case R.id.btn_next:
			// Checks run in this order: name present, phone present, phone format. Only the first
			// failure is reported.
			if (!StringUtils.isEmpty(nameEdit.getText().toString())) {
				if (!StringUtils.isEmpty(phoneEdit.getText().toString())) {
					if (isValidPhone(phoneEdit.getText().toString().trim())) {
						validateAndSubmit();
					} else {
						AppUtils.showToast(this, "请输入正确的电话号码");
					}
				} else {
					AppUtils.showToast(this, "请填写手机号");
				}
			} else {
				AppUtils.showToast(this, "请填写姓名");
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write_info);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// All four extras must be present. If any one is missing, none are read and
			// activityInfo stays null.
			if (bundle.containsKey("key_value")
					&& bundle.containsKey("key_cinema")
					&& bundle.containsKey("key_content")
					&& bundle.containsKey("key_city")) {
				this.activityInfo = (BaseExercise) bundle.getSerializable("key_value");
				this.cinemaInfo = (Cinema) bundle.getSerializable("key_cinema");
				this.reason = bundle.getString("key_content");
				this.city = bundle.getString("key_city");
			}
		}
		if (activityInfo != null) {
			initViews();
			initStepButtons();
			initHttp();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page tracking begun in onResume, so each start has a matching end.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches no view consumed. On ACTION_DOWN it hides the
		// keyboard when a focused view is attached to a window.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v != null) {
				if (v.getWindowToken() != null) {
					hideKeyboard();
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
