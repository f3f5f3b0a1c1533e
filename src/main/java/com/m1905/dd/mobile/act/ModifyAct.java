/*
 * Edits one profile field, the nickname (key_type 2) or the phone number (key_type 5), chosen by
 * the intent extras key_type and key_value. On confirm, the value is checked for length and
 * against a regex from string resources; if it differs from the stored one, a loading dialog is
 * shown and submitProfile posts userid, profile_type and profile_set. The request handle is kept
 * so onPause can cancel it and close the dialog. ModifyInfoCallback receives the reply along with
 * the submitted value.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.LoadingDialog;
import com.m1905.dd.mobile.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息修改界面
 * 
 *
 */
public class ModifyAct extends Activity implements android.view.View.OnClickListener {
	private final String pageTag = ModifyAct.class.getSimpleName();
	private Button backButton;
	private Button confirmButton;
	private TextView titleView;
	EditText inputField;
	Button clearButton;
	private TextView hintView;
	LoadingDialog loadingDialog;
	
	/**
	 * Stays 0 until readIntentArgs sets it to 2 or 5; it picks the branch in onConfirm and is sent
	 * as profile_type.
	 */
	int keyType = 0;

	/**
	 * 修改用户昵称
	 * 
	 * @param nickname
	 */
	private void saveNickname(final String nickname) {
		final User user;

		user = ((AppContext) getApplicationContext()).getUser();

		if (null == user) {
			AppUtils.showToast(this, "账户已过期,请先登录");
			return;
		} else {
			// The length is counted in bytes in the default charset. On Android's UTF-8, "abcdef"
			// gives 6, and two Chinese characters also give 6.
			if (TextUtils.isEmpty(nickname)) {
				AppUtils.showToast(this, "用户昵称不能为空");
				return;
			} else if (nickname.getBytes().length < 6
					|| nickname.getBytes().length > 15) {
				AppUtils.showToast(this, "用户昵称长度6-15位字符");
				return;
			} else if (!isValidNickname(nickname)) {
				AppUtils.showToast(this, "用户昵称格式不正确");
				return;
			} else {
				// An unchanged nickname sends nothing and shows no message.
				if (!user.getUname().equals(nickname)) {
					loadingDialog.setMessage(getString(R.string.loading_hint_submit));
					loadingDialog.show();
					submitProfile(nickname);
				}
			}
		}
	}

	private void initViews() {
		initButtons();
		initInput();
	}

	/**
	 * 修改用户手机号
	 * 
	 * @param phone
	 */
	private void savePhone(final String phone) {
		final User user;

		user = ((AppContext) getApplicationContext()).getUser();

		if (null == user) {
			AppUtils.showToast(this, "账户已过期,请先登录");
			return;
		} else {
			if (TextUtils.isEmpty(phone)) {
				AppUtils.showToast(this, "手机号码不能为空！");
				return;
			} else if (!isValidPhone(phone)) {
				AppUtils.showToast(this, "亲，你的手机号码不正确哟！");
				return;
			} else {
				// Same rule as the nickname: an unchanged phone number sends no request.
				if (!user.getPhone().equals(phone)) {
					loadingDialog.setMessage(getString(R.string.loading_hint_submit));
					loadingDialog.show();
					submitProfile(phone);
				}
			}
		}
	}

	private void initButtons() {
		// The dialog is created here, before any save path can show it.
		loadingDialog = new LoadingDialog(this);
		backButton = (Button) findViewById(R.id.btn_title_left);
		backButton.setBackgroundResource(R.drawable.btn_title_back);
		backButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btn_title_right);
		confirmButton
				.setBackgroundResource(R.drawable.btn_title_confirm);
		confirmButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_name);
	}

	private RequestHandle pendingRequest=null;
	// 关闭加载框并取消当前请求
	private void cancelPending(){
		// Dismisses only if the dialog is showing, then cancels the stored handle; the handle is
		// not cleared afterwards.
		if (loadingDialog!=null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
		
		if (pendingRequest!=null) {
			pendingRequest.cancel(true);
		}
	}
	
	/**
	 * 异步提交修改
	 * 
	 * @param value
	 */
	private void submitProfile(final String value) {
		final User user;

		user = ((AppContext) getApplicationContext()).getUser();
		// Callers have already shown the dialog, so this branch must dismiss it before showing the
		// toast.
		if (null == user || TextUtils.isEmpty(user.getUserId())) {
			loadingDialog.dismiss();
			AppUtils.showToast(this, "账户已过期,请先登录");
		} else {
			HttpClient client = new HttpClient();
			String url = getString(R.string.host) + getString(R.string.user_modify_info);
			RequestParams params = new RequestParams();
			// 用户id
			params.addParam("userid", user.getUserId());
			// 要修改的类型
			params.addParam("profile_type", String.valueOf(keyType));
			// 修改的新值，例如 新昵称新手机
			params.addParam("profile_set", value);
			params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
			// The handle is kept so cancelPending can abort the request when the screen pauses.
			pendingRequest=client.send(HttpMethod.POST, url, params,
					new ModifyInfoCallback(this, value));
		}
	}

	private void initInput() {
		inputField = (EditText) findViewById(R.id.et_mfomation);
		inputField.addTextChangedListener(new ModifyTextWatcher(this));
		inputField.setOnFocusChangeListener(new ModifyFocusListener(this));
		clearButton = (Button) findViewById(R.id.btn_mfomation_clear);
		clearButton.setOnClickListener(this);
		hintView = (TextView) findViewById(R.id.tv_mfomation_hint);
	}

	private boolean isValidPhone(String value){
		// Compiled from a string resource on each call; matches() requires the whole value to fit
		// the pattern.
		Pattern p = Pattern.compile(getString(R.string.regex_check_phone_number));
		Matcher m = p.matcher(value);
		return m.matches();
	}
	
	private void readIntentArgs(){
		Bundle args=getIntent().getExtras();
		// Missing extras show a toast and finish. In the switch below, finish() does not return,
		// so the text is still set afterwards.
		if (args==null||!args.containsKey("key_type")
				||!args.containsKey("key_value")) {
			AppUtils.showToast(this, "参数错误");
			finish();
		}else {
			keyType=args.getInt("key_type",0);
			final String value=args.getString("key_value");
			switch(keyType){
			case 2:
				hintView.setVisibility(View.VISIBLE);
				titleView.setText(R.string.title_pull_nick_name);
				inputField.setHint(R.string.pull_hint_inputed_name);
				inputField.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			case 5:
				hintView.setVisibility(View.GONE);
				titleView.setText(R.string.title_pull_phone);
				// 手机号键盘输入
				inputField.setInputType(InputType.TYPE_CLASS_PHONE);
				inputField.setHint("");
				break;
			default:
				AppUtils.showToast(this, "参数错误");
				finish();
				break;
			}
			inputField.setText(value);
			// Selects the whole prefilled value so typing replaces it, e.g. "abc" selects 0 to 3.
			inputField.setSelection(0,inputField.getText().toString().length());
		}
	}
	
	private boolean isValidNickname(String value){
		Pattern p = Pattern.compile(getString(R.string.regex_check_nickname));
		Matcher m = p.matcher(value);
		return m.matches();
	}

	/**
	 * Any keyType other than 2 or 5 does nothing on confirm.
	 */
	private void onConfirm(){
		final String value=inputField.getText().toString();
		switch(keyType){
		case 2:
			saveNickname(value);
			break;
		case 5:
			savePhone(value);
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			onBackPressed();
			break;
		case R.id.btn_title_right:
			onConfirm();
			break;
		case R.id.btn_mfomation_clear:
			inputField.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_information_modify);
		initViews();
		// Must follow initViews, because readIntentArgs writes to titleView, hintView and
		// inputField.
		readIntentArgs();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen drops any submit still in flight and closes the dialog.
		cancelPending();
		MobclickAgent.onPageEnd(pageTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageTag);
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity, not a view, hides the keyboard using inputField's
		// window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(ModifyAct.this.getCurrentFocus() != null) {
	            if(ModifyAct.this.getCurrentFocus().getWindowToken() != null) {
	            	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
	            }
	        }
		}
		return super.onTouchEvent(event);
	}
}
