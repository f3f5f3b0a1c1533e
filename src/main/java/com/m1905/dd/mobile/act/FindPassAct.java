/*
 * Runs a password-reset screen where the user enters a mobile number, requests a verification
 * code, then submits the code with a new password. Both requests go to the gateway as GET or POST
 * with an encrypted query and app headers. FindPassCodeCallback and FindPassResetCallback receive
 * the responses. Screen state changes are not applied directly; they are posted to FindPassHandler
 * as message codes 0, 1, 100, 101, 102 and 103. onCreate must build the timer before the views,
 * and the views before initState posts its first messages.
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

public class FindPassAct extends Activity
implements View.OnClickListener
{
  private Button backButton;
  /**
   * Built once in initTimer with a total of countDownSeconds seconds and a one-second interval; it
   * is not started there.
   */
  FindPassCountdownTimer countDownTimer;
  /**
   * Read only by initTimer, so changing it after onCreate does not affect the timer that already
   * exists.
   */
  int countDownSeconds = 60;
  /**
   * Created during construction, so it exists before onCreate posts anything to it.
   */
  private Handler handler = new FindPassHandler(this);
  EditText mobileEdit;
  Button clearCodeButton, clearMobileButton, clearPasswordButton, getCodeButton;
  EditText newPasswordEdit;
  private RequestHandle findPassRequest;
  private TextView titleView;
  /**
   * The three submit fields hold the values read at the last commit tap, before they are
   * validated.
   */
  private String submitMobile;
  private String submitPassword;
  private String submitVerifyCode;
  private Button submitButton;
  EditText verifyCodeEdit;
  private RequestHandle verifyRequest;

  private void initTimer()
  {
    // 1000 * 60 gives 60000 ms in total, ticking every 1000 ms.
    this.countDownTimer = new FindPassCountdownTimer(this, 1000 * this.countDownSeconds, 1000L);
  }

  /**
   * Only the new password is URL-encoded inside the plaintext. The ciphertext is encoded, appended
   * to "/User/findPass?request=", and that whole path is encoded again as the url parameter. All
   * data travels in the URL; params carries only headers, even though the method is POST.
   */
  private void sendFindPassRequest(String mobile, String verifyCode, String newPassword)
  {
    HttpClient httpClient = new HttpClient();
    FindPassResetCallback callback = new FindPassResetCallback(this);
    String url = getString(R.string.server_base) + getString(R.string.pubapi_gateway);
    try
    {
      String encryptedQuery = CryptoUtils.encrypt("mobile=" + mobile + "&acode=" + verifyCode + "&newpassword=" + URLEncoder.encode(newPassword, "UTF-8"));
      url = url + "?from=2&url=" + URLEncoder.encode("/User/findPass?request=" + URLEncoder.encode(encryptedQuery, "UTF-8"), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // On failure url remains the bare gateway address and the request is still sent.
      e.printStackTrace();
    }
    RequestParams params = new RequestParams();
    params.addHeaders(((AppContext)getApplicationContext()).getHeaders(getApplicationContext()));
    this.findPassRequest = httpClient.send(HttpMethod.POST, url, params, callback);
  }

  /**
   * Only the mobile and code fields and their clear buttons change; the password field and its
   * clear button stay as they are.
   */
  void setInputsEnabled(boolean enabled)
  {
    this.mobileEdit.setEnabled(enabled);
    this.verifyCodeEdit.setEnabled(enabled);
    this.clearMobileButton.setEnabled(enabled);
    this.clearCodeButton.setEnabled(enabled);
  }

  private void initTitleBar()
  {
    findViewById(R.id.findNavi);
    this.backButton = ((Button)findViewById(R.id.btnBack));
    this.backButton.setBackgroundResource(R.drawable.selector_btn_cancel2);
    this.backButton.setOnClickListener(this);
    this.titleView = ((TextView)findViewById(R.id.tvwNaviTitle));
    this.titleView.setText("找回密码");
  }

  /**
   * Any pending reset request is cancelled first, even when the checks below then reject the
   * number.
   */
  private void requestVerifyCode(String mobile)
  {
    cancelFindPassRequest();
    if (TextUtils.isEmpty(mobile))
    {
      AppUtils.showToast(getApplicationContext(), "请输入手机号码");
      return;
    }
    if (!isMobile(mobile))
    {
      AppUtils.showToast(getApplicationContext(), "请输入正确的手机号码");
      return;
    }
    sendVerifyCodeRequest(mobile);
  }

  private void cancelFindPassRequest()
  {
    if (this.findPassRequest != null)
      this.findPassRequest.cancel(true);
  }

  /**
   * Follows the same encoding as sendFindPassRequest, with the "/User/findPassVer" path and a GET.
   */
  private void sendVerifyCodeRequest(String mobile)
  {
    HttpClient httpClient = new HttpClient();
    FindPassCodeCallback callback = new FindPassCodeCallback(this);
    String url = getString(R.string.server_base) + getString(R.string.pubapi_gateway);
    String encryptedQuery = CryptoUtils.encrypt("mobile=" + mobile);
    try
    {
      url = url + "?from=2&url=" + URLEncoder.encode("/User/findPassVer?request=" + URLEncoder.encode(encryptedQuery, "UTF-8"), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    RequestParams params = new RequestParams();
    params.addHeaders(((AppContext)getApplicationContext()).getHeaders(getApplicationContext()));
    this.verifyRequest = httpClient.send(HttpMethod.GET, url, params, callback);
  }

  /**
   * Each field gets the shared focus listener and a FindPassTextWatcher paired with the id of its
   * clear button.
   */
  private void initViews()
  {
    this.mobileEdit = ((EditText)findViewById(R.id.edtPhone));
    this.mobileEdit.setOnFocusChangeListener(this.focusChangeListener);
    this.mobileEdit.addTextChangedListener(new FindPassTextWatcher(this, this.mobileEdit, R.id.btnDelPhone));
    this.verifyCodeEdit = ((EditText)findViewById(R.id.edtCode));
    this.verifyCodeEdit.setOnFocusChangeListener(this.focusChangeListener);
    this.verifyCodeEdit.addTextChangedListener(new FindPassTextWatcher(this, this.verifyCodeEdit, R.id.btnDelCode));
    this.clearCodeButton = ((Button)findViewById(R.id.btnDelCode));
    this.clearCodeButton.setOnClickListener(this);
    this.clearMobileButton = ((Button)findViewById(R.id.btnDelPhone));
    this.clearMobileButton.setOnClickListener(this);
    this.getCodeButton = ((Button)findViewById(R.id.btnGetCode));
    this.getCodeButton.setOnClickListener(this);
    this.newPasswordEdit = ((EditText)findViewById(R.id.edtPass));
    this.newPasswordEdit.setOnFocusChangeListener(this.focusChangeListener);
    this.newPasswordEdit.addTextChangedListener(new FindPassTextWatcher(this, this.newPasswordEdit, R.id.btnDelPass));
    this.clearPasswordButton = ((Button)findViewById(R.id.btnDelPass));
    this.clearPasswordButton.setOnClickListener(this);
    this.submitButton = ((Button)findViewById(R.id.btnCommit));
    this.submitButton.setOnClickListener(this);
  }

  /**
   * Posts a tick message and then code 103, in that order, on the handler queue.
   */
  private void initState()
  {
    setCountDownTick();
    this.handler.sendEmptyMessage(103);
  }

  /**
   * As a field initializer this runs during construction, so initViews finds it non-null even
   * though it is declared below.
   */
  View.OnFocusChangeListener focusChangeListener = new FindPassFocusListener(this);

  /**
   * Removes any queued finish message (1) before posting a tick (0), so a stale finish cannot
   * arrive after the tick. setCountDownTimeFinish does the reverse.
   */
  final void setCountDownTick()
  {
    if (this.handler.hasMessages(1))
      this.handler.removeMessages(1);
    this.handler.sendEmptyMessage(0);
  }

  final void setCountDownTimeFinish()
  {
    if (this.handler.hasMessages(0))
      this.handler.removeMessages(0);
    this.handler.sendEmptyMessage(1);
  }

  final void setLoadingState()
  {
    this.handler.sendEmptyMessage(101);
  }

  final void setLoadedState()
  {
    this.handler.sendEmptyMessage(102);
  }

  final void enableSubmitButton()
  {
    this.submitButton.setEnabled(true);
    this.submitButton.setText("完成");
  }

  final void disableSubmitButton()
  {
    this.submitButton.setEnabled(false);
    this.submitButton.setText("正在提交");
  }

  /**
   * Packs two ints into a pooled Message under code 100. FindPassHandler decides what they mean.
   */
  final void sendHandlerMessage(int arg1, int arg2)
  {
    Message message = Message.obtain();
    message.arg1 = arg1;
    message.arg2 = arg2;
    message.what = 100;
    this.handler.sendMessage(message);
  }

  /**
   * Uses the same pattern as the feedback screen: 13, 15 (not 154), 17 or 18, then 8 digits.
   */
  public boolean isMobile(String text)
  {
    Matcher matcher = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$").matcher(text);
    if (matcher.matches())
      return true;
    return false;
  }

  @Override
  public void onClick(View view)
  {
    // Each clear button empties only its own field; the watchers attached in initViews see that
    // change.
    switch (view.getId())
    {
	default:
		break;
    case R.id.btnBack:
    	onBackPressed();
    	break;
    case R.id.btnDelPhone:
    	this.mobileEdit.setText("");
    	break;
    case R.id.btnGetCode:
    	requestVerifyCode(this.mobileEdit.getText().toString());
    	break;
    case R.id.btnDelCode:
    	this.verifyCodeEdit.setText("");
    	break;
    case R.id.btnDelPass:
    	this.newPasswordEdit.setText("");
    	break;
    case R.id.btnCommit:
    	this.submitPassword = this.newPasswordEdit.getText().toString();
    	this.submitMobile = this.mobileEdit.getText().toString();
    	this.submitVerifyCode = this.verifyCodeEdit.getText().toString();
    	// Checks run in order: mobile empty, mobile format, code empty, password empty, password
    	// length. The length is counted in bytes of the default charset, so a 3-character Chinese
    	// password is 9 UTF-8 bytes and passes, while "abc12" is 5 bytes and fails.
    	if (this.submitMobile.equals(""))
    		AppUtils.showToast(getApplicationContext(), "请输入手机号码");
    	else if (!isMobile(this.submitMobile))
    		AppUtils.showToast(getApplicationContext(), "请输入正确的手机号码");
    	else if (this.submitVerifyCode.equals(""))
    		AppUtils.showToast(getApplicationContext(), "请输入验证码");
    	else if (this.submitPassword.equals(""))
    		AppUtils.showToast(getApplicationContext(), "请输入密码");
    	else if ((this.submitPassword.getBytes().length < 6) || (this.submitPassword.getBytes().length > 20))
    		AppUtils.showToast(this, "密码长度6-20位字符");
    	else
    		sendFindPassRequest(this.submitMobile, this.submitVerifyCode, this.submitPassword);
    	break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // setContentView must come before any lookup, and initState runs last so the handler messages
    // it posts find the views already in place.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.find_pass);
    initTimer();
    initTitleBar();
    initViews();
    initState();
  }
}
