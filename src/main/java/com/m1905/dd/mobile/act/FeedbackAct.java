/*
 * Shows a feedback form and sends the entered comment and optional contact to the server. onCreate
 * sets the layout and wires the title bar and the two inputs. A tap on the submit button runs
 * submitFeedback, which checks the input and only then calls sendFeedback. sendFeedback encrypts
 * both values into one query, attaches the app headers and sends a GET through the gateway, with
 * FeedbackSubmitCallback receiving the response.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.CryptoUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackAct extends Activity
implements View.OnClickListener
{
  private Button backButton;
  private EditText commentEdit;
  private EditText contactEdit;
  /**
   * Holds the handle from the last send; it stays null until a submit passes validation.
   */
  private RequestHandle request = null;
  private Button submitButton;
  private TextView titleView;

  /**
   * The comment and contact are joined raw into "email=...&comment=..." and only the encrypted
   * result is encoded. The gateway address is built from two string resources.
   */
  private void sendFeedback(String comment, String contact)
  {
    HttpClient httpClient = new HttpClient();
    FeedbackSubmitCallback callback = new FeedbackSubmitCallback(this);
    String url = getString(R.string.server_base) + getString(R.string.pubapi_gateway);
    String encryptedQuery = CryptoUtils.encrypt("email=" + contact + "&comment=" + comment);
    try
    {
      // Only the ciphertext is URL-encoded, twice, once for the inner path and once for the outer
      // query string, so characters it contains survive both decodings.
      url = url + "?from=2&url=/Func/retroaction?request=" + URLEncoder.encode(URLEncoder.encode(encryptedQuery, "UTF-8"), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // If encoding throws, url is still the bare gateway address, and the request below is sent
      // without any query.
      e.printStackTrace();
    }
    RequestParams params = new RequestParams();
    // The same application headers are attached here as in the other gateway calls.
    params.addHeaders(((AppContext)getApplicationContext()).getHeaders(getApplicationContext()));
    this.request = httpClient.send(HttpMethod.GET, url, params, callback);
  }

  private void initViews()
  {
    this.commentEdit = ((EditText)findViewById(R.id.edt_content));
    this.contactEdit = ((EditText)findViewById(R.id.edt_email));
  }

  private void submitFeedback()
  {
    // Checks run in order: empty comment, then length, then contact. Exactly 300 characters is
    // still accepted.
    if (TextUtils.isEmpty(this.commentEdit.getText()))
    {
      Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.commentEdit.getText().length() > 300)
    {
      Toast.makeText(this, "字数已达到上限", Toast.LENGTH_SHORT).show();
      return;
    }
    // The contact field may be left empty; otherwise it must be an e-mail address or a mobile number
    if ((!isEmail(this.contactEdit.getText().toString())) && (!isMobile(this.contactEdit.getText().toString())) && (!TextUtils.isEmpty(this.contactEdit.getText())))
    {
      Toast.makeText(this, "请输入正确的联系方式", Toast.LENGTH_SHORT).show();
      return;
    }
    sendFeedback(this.commentEdit.getText().toString(), this.contactEdit.getText().toString());
  }

  private void initTitleBar()
  {
    this.titleView = ((TextView)findViewById(R.id.tvwNaviTitle));
    this.titleView.setText("意见反馈");
    this.backButton = ((Button)findViewById(R.id.btnBack));
    this.backButton.setBackgroundResource(R.drawable.selector_btn_cancel2);
    this.backButton.setOnClickListener(this);
    this.submitButton = ((Button)findViewById(R.id.btnFunc));
    this.submitButton.setVisibility(View.VISIBLE);
    this.submitButton.setBackgroundResource(R.drawable.selector_btn_submit);
    this.submitButton.setOnClickListener(this);
  }

  /**
   * Accepts 11 digits starting 13, 15, 17 or 18 followed by 8 more; after 15 the third digit may
   * be any digit but 4. For example, "13812345678" passes and "15412345678" fails.
   */
  public boolean isMobile(String text)
  {
    Matcher matcher = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$").matcher(text);
    if (matcher.matches())
      return true;
    return false;
  }

  public boolean isEmail(String text)
  {
    Matcher matcher = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$").matcher(text);
    if (matcher.matches())
      return true;
    return false;
  }

  @Override
  public void onClick(View view)
  {
    // The back button and unknown ids return early. The submit id falls through the empty case and
    // out of the switch into submitFeedback.
    switch (view.getId())
    {
    default:
      return;
    case R.id.btnBack:
      onBackPressed();
      return;
    case R.id.btnFunc:
    }
    submitFeedback();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The layout must be set before initTitleBar and initViews look up their views.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.feedback);
    initTitleBar();
    initViews();
  }
}
