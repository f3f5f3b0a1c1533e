/*
 * Shows a forward screen for a BaseWeibo passed in under "key_value", prefilled with "//@name:"
 * plus the original text. onCreate reads that weibo and the current user, sets image options, then
 * runs initViews and initContent. initContent fills the editor, thumbnail, name and quoted
 * original, passing the text through highlightSpans to add clickable spans for URLs, *stars*,
 * #topics# and @mentions. A tap on the send button checks the length, posts message 1 to
 * ForwardHandler and posts the form in submitForward, with ForwardCallback receiving the result.
 * initContent and submitForward use weibo, and submitForward also uses user, without null checks.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseInfo;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.RelationBill;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.HtmlEmojiFormatter;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForwardAct extends Activity
implements View.OnClickListener
{
  private static final Pattern MENTION_PATTERN = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
  /**
   * Matches text between asterisks that contains no '*', '|', '.' or whitespace; inside the
   * brackets these are literal. For example, "*abc*" matches and "*a b*" does not.
   */
  private static final Pattern STAR_PATTERN = Pattern.compile("\\*([^\\*|.|\\s]+)\\*");
  private static final Pattern TOPIC_PATTERN = Pattern.compile("#([^\\#|.|\\s]+)#");
  private static final Pattern URL_PATTERN = Pattern.compile("http://[\\u4e00-\\u9fa5\\w\\-\\./]+");
  private ImageView avatarView;
  Handler handler = new ForwardHandler(this);
  /**
   * Becomes 2 only when the weibo has a sub-weibo and an operate type other than "转发了"; otherwise
   * it stays 0.
   */
  private int forwardMode;
  private DisplayOptions imageLoader;
  private TextView nameView;
  private String operateType;
  private User user;
  private RelativeLayout relativeLayout;
  private LinearLayout linearLayout;
  private BaseWeibo weibo;
  private TextView titleView;
  private EditText contentEdit;
  private CheckBox replyCheckBox;
  private TextView userNameView;
  ProgressBar progressBar;

  /**
   * Returns null when weibo is null or has no text to show. Otherwise it wraps the text view in a
   * forward_quote layout.
   */
  private View buildQuoteView(BaseWeibo weibo)
  {
    View quoteView = null;
    if (weibo != null)
    {
      View textView = buildOriginalText(weibo);
      if (textView != null)
      {
        quoteView = LayoutInflater.from(this).inflate(R.layout.forward_quote, null);
        LinearLayout container = (LinearLayout)quoteView.findViewById(R.id.lltSubContent);
        if (textView != null)
          container.addView(textView);
      }
    }
    return quoteView;
  }

  private void initViews()
  {
    findViewById(R.id.forward_navi);
    Button backButton = (Button)findViewById(R.id.btnBack);
    backButton.setBackgroundResource(R.drawable.selector_btn_cancel2);
    this.progressBar = ((ProgressBar)findViewById(R.id.pbrLoading));
    backButton.setOnClickListener(this);
    Button sendButton = (Button)findViewById(R.id.btnFunc);
    sendButton.setBackgroundResource(R.drawable.selector_btn_submit);
    sendButton.setOnClickListener(this);
    titleView = ((TextView)findViewById(R.id.tvwNaviTitle));
    this.titleView.setText("转发叮叮");
  }

  /**
   * The main content must be non-empty even for relate type 3. In that case the related bill's
   * content2 is shown instead, and an empty content2 gives null.
   */
  private View buildOriginalText(BaseWeibo weibo)
  {
    if ((weibo != null) && (!TextUtils.isEmpty(weibo.getContent())))
    {
      View view = LayoutInflater.from(this).inflate(R.layout.forward_action_content, null);
      TextView textView = (TextView)view.findViewById(R.id.tvwActionContent);
      textView.setTextColor(Color.rgb(125, 138, 138));
      // LinkMovementMethod is what makes the spans set by highlightSpans respond to taps.
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      HtmlEmojiFormatter formatter = new HtmlEmojiFormatter(this);
      if ((weibo.getRelateType() == 3) && (weibo.getRelateBill() != null))
      {
        if (!TextUtils.isEmpty(weibo.getRelateBill().getContent2()))
        {
          textView.setText(highlightSpans(formatter.formatText(weibo.getRelateBill().getContent2())));
          return view;
        }
        return null;
      }
      if (!TextUtils.isEmpty(weibo.getContent()))
      {
        textView.setText(highlightSpans(formatter.formatText(weibo.getContent())));
        return view;
      }
      return null;
    }
    return null;
  }

  /**
   * With a sub-weibo, every branch below puts the same highlighted prefill in the editor. Without
   * one, the editor is cleared. operateType is assigned only when the sub-weibo is not of relate
   * type 3 with a bill.
   */
  private void initContent()
  {
    this.relativeLayout = ((RelativeLayout)findViewById(R.id.llt_forwardContent));
    this.userNameView = ((TextView)findViewById(R.id.tv_tocomment));
    this.userNameView.setText(this.weibo.getUname());
    this.contentEdit = ((EditText)findViewById(R.id.edt_forward_content));
    this.replyCheckBox = ((CheckBox)findViewById(R.id.chk_reply));
    // A null content is replaced by "转发叮叮", so the prefill reads "//@name:转发叮叮".
    StringBuffer contentBuffer = new StringBuffer("//@" + this.weibo.getUname() + ":");
    if (this.weibo.getContent() == null)
      contentBuffer.append("转发叮叮");
    else
      contentBuffer.append(this.weibo.getContent());
    this.contentEdit.setMovementMethod(LinkMovementMethod.getInstance());
    HtmlEmojiFormatter formatter = new HtmlEmojiFormatter(this);
    if (this.weibo.getSubWeibo() != null)
    {
      BaseWeibo subWeibo = this.weibo.getSubWeibo();
      RelationBill relationBill = subWeibo.getRelateBill();
      if ((subWeibo.getRelateType() == 3) && (relationBill != null))
      {
        this.contentEdit.setText(highlightSpans(formatter.formatText(contentBuffer)));
        System.out.println(contentBuffer);
      }
      else
      {
        this.operateType = (TextUtils.isEmpty(this.weibo.getOperateType()) ? "转发了" : this.weibo.getOperateType());
        if ("转发了".equals(this.operateType))
        {
          this.contentEdit.setText(highlightSpans(formatter.formatText(contentBuffer)));
          System.out.println("什么");
        }
        else
        {
          this.contentEdit.setText(highlightSpans(formatter.formatText(contentBuffer)));
          this.forwardMode = 2;
          System.out.println(this.operateType);
        }
        System.out.println("呵呵");
      }
    }
    else
    {
      this.contentEdit.setText("");
      System.out.println("空");
    }
    this.contentEdit.setFocusable(true);
    this.contentEdit.setFocusableInTouchMode(true);
    this.contentEdit.requestFocus();
    // The cursor goes to position 0, so typed text lands before the "//@" prefix.
    this.contentEdit.setSelection(0);
    this.avatarView = ((ImageView)findViewById(R.id.ivwContent));
    // Videos are added before pictures, so the first video wins. Its getSubtitle() value is passed
    // as the image source, and the avatar is used when there is no media.
    ArrayList mediaList = new ArrayList();
    mediaList.addAll(this.weibo.getVideos());
    mediaList.addAll(this.weibo.getPics());
    System.out.println(mediaList.size());
    if (mediaList.size() != 0)
      AppUtils.getCacheManager(this).display(this.avatarView, ((BaseInfo)mediaList.get(0)).getSubtitle(), this.imageLoader);
    else
      AppUtils.getFileCacheManager(this).display(this.avatarView, this.weibo.getAvatar(), this.imageLoader);
    this.nameView = ((TextView)findViewById(R.id.tv_forwardName));
    String mention = "@" + this.weibo.getUname();
    this.nameView.setMovementMethod(LinkMovementMethod.getInstance());
    this.nameView.setText(highlightSpans(mention));
    this.linearLayout = ((LinearLayout)findViewById(R.id.lltSubContent));
    // Quotes the sub-weibo when it yields a view; otherwise it falls back to quoting the weibo
    // itself.
    View quoteView = buildQuoteView(this.weibo.getSubWeibo());
    if (quoteView != null)
    {
      if (buildOriginalText(this.weibo) != null)
      {
      }
    }
    else
    {
      quoteView = buildQuoteView(this.weibo);
    }
    if (quoteView != null)
      this.linearLayout.addView(quoteView);
  }

  /**
   * If the title is "0", weibo_id gets "0" and transpond_id gets the weibo id; otherwise the ids
   * are swapped. For example, title "0" with id "88" gives weibo_id=0 and transpond_id=88.
   */
  private void submitForward()
  {
    System.out.println(this.weibo.getWeiboId() + "+" + this.user.getUserId());
    HttpClient httpClient = new HttpClient();
    ForwardCallback callback = new ForwardCallback(this);
    RequestParams params = new RequestParams();
    if (this.weibo.getTitle().equals("0"))
    {
      params.addParameter("weibo_id", this.weibo.getTitle());
      params.addParameter("transpond_id", this.weibo.getWeiboId());
    }
    else
    {
      params.addParameter("weibo_id", this.weibo.getWeiboId());
      params.addParameter("transpond_id", this.weibo.getTitle());
    }
    params.addParameter("userid", this.user.getUserId());
    // An empty editor sends "转发叮叮". The reply checkbox sends the weibo id when checked and "1"
    // when unchecked.
    String content = TextUtils.isEmpty(this.contentEdit.getText()) ? "转发叮叮" : String.valueOf(this.contentEdit.getText());
    params.addParameter("content", content);
    params.addParameter("reply_weibo_id", this.replyCheckBox.isChecked() ? this.weibo.getWeiboId() : String.valueOf(1));
    params.addHeaders(((AppContext)getApplicationContext()).getHeaders(this));
    httpClient.send(HttpMethod.POST, getString(R.string.server_base) + getString(R.string.url_forward_weibo), params, callback);
  }

  public SpannableString highlightSpans(CharSequence text)
  {
    SpannableString spannable = new SpannableString(text);
    Matcher urlMatcher = URL_PATTERN.matcher(text);
    while (urlMatcher.find())
    {
      String url = urlMatcher.group();
      spannable.setSpan(new ForwardUserSpan(this, url), urlMatcher.start(), urlMatcher.end(), 33);
    }
    Matcher starMatcher = STAR_PATTERN.matcher(text);
    while (starMatcher.find())
    {
      String match = starMatcher.group();
      // Drops the first and last character, so "*abc*" becomes "abc".
      String keyword = match.substring(1, -1 + match.length());
      spannable.setSpan(new ForwardTextSpan(this, keyword), starMatcher.start(), starMatcher.end(), 33);
    }
    Matcher topicMatcher = TOPIC_PATTERN.matcher(text);
    while (topicMatcher.find())
    {
      String match = topicMatcher.group();
      String topic = match.substring(1, -1 + match.length());
      spannable.setSpan(new ForwardTextSpan(this, topic), topicMatcher.start(), topicMatcher.end(), 33);
    }
    Matcher mentionMatcher = MENTION_PATTERN.matcher(text);
    while (mentionMatcher.find())
    {
      String match = mentionMatcher.group();
      // Drops only the leading '@'.
      String userName = match.substring(1, match.length());
      spannable.setSpan(new ForwardLinkSpan(this, userName, R.color.span_user), mentionMatcher.start(), mentionMatcher.end(), 33);
    }
    return spannable;
  }

  /**
   * A null user does nothing. Otherwise the user is passed to HomePageAct under "key_user".
   */
  void openHomePage(User user)
  {
    if (user != null)
    {
      Intent intent = new Intent(this, HomePageAct.class);
      intent.putExtra("key_user", user);
      startActivity(intent);
    }
  }

  /**
   * An empty or null url does nothing. Otherwise it opens with ACTION_VIEW.
   */
  void openUrl(String url)
  {
    if (!TextUtils.isEmpty(url))
      startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
  }

  @Override
  public void onClick(View view)
  {
    // As on the feedback screen, only the send id falls out of the switch to the code below.
    switch (view.getId())
    {
    default:
      return;
    case R.id.btnBack:
      onBackPressed();
      return;
    case R.id.btnFunc:
    }
    // The length includes the prefilled "//@name:" text, and exactly 300 characters is allowed.
    if (this.contentEdit.length() > 300)
    {
      AppUtils.showToast(this, "不能超过300字");
      return;
    }
    // Message 1 is queued before the request starts.
    this.handler.sendEmptyMessage(1);
    submitForward();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.forward);
    // weibo is set only when the extra is present.
    Bundle extras = getIntent().getExtras();
    if ((extras != null) && (extras.containsKey("key_value")))
      this.weibo = ((BaseWeibo)extras.getSerializable("key_value"));
    this.user = ((AppContext)getApplicationContext()).getUser();
    // The same default drawable is used for loading and failure. The options must exist before
    // initContent uses them.
    this.imageLoader = new DisplayOptions();
    this.imageLoader.setLoadingDrawable(getResources().getDrawable(R.drawable.dd_pic_default));
    this.imageLoader.setLoadFailedDrawable(getResources().getDrawable(R.drawable.dd_pic_default));
    initViews();
    initContent();
  }
}
