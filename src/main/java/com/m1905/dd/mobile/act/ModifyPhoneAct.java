/*
 * Lets a logged-in user bind a new mobile number after entering the login password, the new number
 * and a verification code. The code request and the bind request are each sent through HttpClient.
 * Their parameters are encrypted by CryptoUtils and packed into a url query parameter, and the
 * replies go to ModifyPhoneCodeCallback and ModifyPhoneBindCallback. The package-visible methods
 * here either change views directly or post message codes to ModifyPhoneHandler. Both request
 * handles and the countdown timer are cancelled in onDestroy.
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
import com.m1905.dd.mobile.util.StringUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPhoneAct extends Activity implements View.OnClickListener {

    /**
     * Handles of the latest bind and code requests, kept so they can be cancelled later; each is
     * null until its first request is sent.
     */
    private RequestHandle bindCall;
    private RequestHandle sendCodeCall;

    private Button backButton;
    private Button bindButton;

    /**
     * Length of the code countdown in seconds; initViews turns it into 60 * 1000 = 60000 ms with a
     * 1000 ms tick, which gives 60 ticks.
     */
    int countdownSeconds = 60;
    ModifyPhoneCountDownTimer countdownTimer;

    EditText passwordEdit;
    Button clearPasswordButton;

    EditText phoneEdit;
    Button clearPhoneButton;

    Button sendCodeButton;

    EditText codeEdit;
    Button clearCodeButton;

    private View headerView;

    private TextView titleText;

    /**
     * Receives the what codes 0, 1, 100, 101 and 102 posted by the methods below; what each one
     * does is decided in ModifyPhoneHandler.
     */
    private Handler handler = new ModifyPhoneHandler(this);
    View.OnFocusChangeListener focusListener = new ModifyPhoneFocusListener(this);

    private void initTitleBar() {
        headerView = findViewById(R.id.phone_title_bar);
        titleText = (TextView) findViewById(R.id.title_bar_title);
        titleText.setText("更改手机号");
        backButton = (Button) findViewById(R.id.title_bar_left_menu);
        backButton.setOnClickListener(this);
    }

    final void sendProgressMessage(int start, int interval) {
        // Message.obtain takes a message from the shared pool; arg1 and arg2 carry the two ints,
        // and what 100 tells the handler how to read them.
        Message msg = Message.obtain();
        msg.arg1 = start;
        msg.arg2 = interval;
        msg.what = 100;
        handler.sendMessage(msg);
    }

    private void validateBindInput(String password, String phone, String code) {
        // Login is checked before any field, so a logged-out user gets the login toast even when
        // every field is empty.
        User user = ((AppContext) getApplicationContext()).getUser();
        if(user == null || StringUtils.isEmpty(user.getUserId())){
            AppUtils.showToast(this, "请先登录您的账户");
            return;
        }
        // Field checks go phone empty, phone format, code, then password, and only the first
        // failure is shown.
        if (TextUtils.isEmpty(phone)) {
            AppUtils.showToast(this, "请输入新的手机号码");
        } else if (!isPhoneValid(phone)) {
            AppUtils.showToast(this, "新的手机号码格式不正确");
        } else if (TextUtils.isEmpty(code)) {
            AppUtils.showToast(this, "请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            AppUtils.showToast(this, "请输入登录密码");
        } else {
            // The user id is sent as the usercode value of the request.
            bindMobile(user.getUserId(), phone, password, code);
        }
    }

    private void bindMobile(String userCode, String mobile, String password, String acode) {
        HttpClient client = new HttpClient();
        ModifyPhoneBindCallback handler = new ModifyPhoneBindCallback(this);
        String url = getString(R.string.appHost) + getString(R.string.url_bind_mobile);
        String result = "";
        // The plain query is built first with only the password URL-encoded. The whole string is
        // then encrypted and URL-encoded, prefixed with the /User/bindMobile?request= path, and
        // URL-encoded again as the value of the url parameter.
        try {
            result = "usercode=" + userCode + "&mobile=" + mobile
                    + "&password=" + URLEncoder.encode(password, "UTF-8") + "&acode=" + acode;
            result = CryptoUtils.encrypt(result);
            result = URLEncoder.encode(result, "UTF-8");
            url += "?from=2&url=" + URLEncoder.encode("/User/bindMobile?request=" + result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request data travels in the URL; the params object carries only the app's common
        // headers.
        RequestParams params = new RequestParams();
        params.addHeaders(((AppContext) getApplicationContext()).getHeaders(getApplicationContext()));
        // The new handle replaces any earlier one; onClick cancels the previous bind before it
        // validates again.
        bindCall = client.send(HttpMethod.POST, url, params, handler);
    }

    /**
     * Locks or unlocks the phone and code fields together with their clear buttons; the password
     * field and its clear button are left as they are.
     */
    void setInputsEnabled(boolean isEnabled) {
        phoneEdit.setEnabled(isEnabled);
        codeEdit.setEnabled(isEnabled);
        clearPhoneButton.setEnabled(isEnabled);
        clearCodeButton.setEnabled(isEnabled);
    }

    private void initViews() {

        // Created once here and reused; cancelCountdown stops it when the activity is destroyed.
        countdownTimer = new ModifyPhoneCountDownTimer(this, countdownSeconds * 1000, 1000);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        passwordEdit.setOnFocusChangeListener(focusListener);
        passwordEdit.addTextChangedListener(new ModifyPhoneTextWatcher(this, passwordEdit,
                R.id.password_clear));
        clearPasswordButton = (Button) findViewById(R.id.password_clear);
        clearPasswordButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        phoneEdit.setOnFocusChangeListener(focusListener);
        phoneEdit.addTextChangedListener(new ModifyPhoneTextWatcher(this, phoneEdit,
                R.id.phone_clear));
        clearPhoneButton = (Button) findViewById(R.id.phone_clear);
        clearPhoneButton.setOnClickListener(this);
        sendCodeButton = (Button) findViewById(R.id.get_verify_button);
        sendCodeButton.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.verify_edit);
        codeEdit.setOnFocusChangeListener(focusListener);
        codeEdit.addTextChangedListener(new ModifyPhoneTextWatcher(this, codeEdit,
                R.id.verify_clear));
        clearCodeButton = (Button) findViewById(R.id.verify_clear);
        clearCodeButton.setOnClickListener(this);
        bindButton = (Button) findViewById(R.id.new_complete_button);
        bindButton.setOnClickListener(this);
    }

    private void checkAndSendCode(String phone) {

        // Empty input is checked before format, so a blank field gets its own prompt instead of
        // the format message.
        if (TextUtils.isEmpty(phone)) {
            AppUtils.showToast(getApplicationContext(), "请输入手机号码");
        } else if (!isPhoneValid(phone)) {
            AppUtils.showToast(getApplicationContext(), "请输入正确的手机号码");
        } else {
            sendVerifyCode(phone);
        }
    }

    private void cancelSendCodeCall() {
        if (sendCodeCall != null) {
            sendCodeCall.cancel(true);
        }
    }

    private void sendVerifyCode(String phone) {
        HttpClient client = new HttpClient();
        ModifyPhoneCodeCallback handler = new ModifyPhoneCodeCallback(this);
        String url = getString(R.string.appHost) + getString(R.string.url_bind_mobile);
        // The query is the mobile number plus a fixed templateid=2. It is encrypted, URL-encoded,
        // wrapped in User/sendVer?request= and encoded again as the url parameter, then sent with
        // GET to the same base URL that the bind request uses.
        String result = String.format("mobile=" + phone + "&templateid=2");
        result = CryptoUtils.encrypt(result);
        try {
            result = URLEncoder.encode(result, "UTF-8");
            url += "?from=2&url=" + URLEncoder.encode("User/sendVer?request=" + result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addHeaders(((AppContext) getApplicationContext()).getHeaders(getApplicationContext()));
        // The handle is kept so that cancelSendCodeCall can stop the request in onDestroy.
        sendCodeCall = client.send(HttpMethod.GET, url, params, handler);
    }

    private void cancelBindCall() {
        if (bindCall != null) {
            bindCall.cancel(true);
        }
    }

    private void cancelCountdown() {

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    final void startCountdown() {
        // Pending what 0 messages are removed before what 1 is posted, and stopCountdown does the
        // reverse, so after either call only the most recent start or stop is left queued.
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        handler.sendEmptyMessage(1);
    }

    final void stopCountdown() {
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessage(0);
    }

    final void onBindSuccess() {
        // onBindSuccess and onBindFailure only post what 101 and 102, so the follow-up work runs
        // later on the handler's thread rather than inside the network callback.
        handler.sendEmptyMessage(101);
    }

    final void onBindFailure() {
        handler.sendEmptyMessage(102);
    }

    final void showBinding() {
        // Disabling the button while a bind is running blocks a second submit until
        // resetBindButton enables it again and restores the "完成" label.
        bindButton.setEnabled(false);
        bindButton.setText("正在绑定...");
    }

    final void resetBindButton() {
        bindButton.setEnabled(true);
        bindButton.setText("完成");
    }


    //验证手机号
    public boolean isPhoneValid(String phone) {
        // Accepts exactly 11 digits starting with 13x, 15x other than 154, 17x or 18x:
        // "13812345678" matches, while "15412345678" and the 10-digit "1381234567" do not.
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_clear:
                passwordEdit.setText("");
                break;
            case R.id.get_verify_button:
                checkAndSendCode(phoneEdit.getText().toString());
                break;
            case R.id.verify_clear:
                codeEdit.setText("");
                break;
            case R.id.new_complete_button:
                // Any bind still in flight is cancelled on every submit, even when the new input
                // then fails validation and no request is sent.
                cancelBindCall();
                String password = passwordEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                validateBindInput(password, phone, code);
                System.out.println("新号码" + phone + "验证码" + code);
                break;
            case R.id.phone_clear:
                phoneEdit.setText("");
                break;
            case R.id.title_bar_left_menu:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_phone);
        initTitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {

        // Stops any request still in flight and the countdown when the screen closes.
        super.onDestroy();
        cancelBindCall();
        cancelSendCodeCall();
        cancelCountdown();
    }
}
