/*
 * Lets the user post a reply to a comment. onCreate takes the target comment from the key_value
 * extra, the weibo id from key_id and the user from AppContext. The title-bar button then
 * validates the text, builds form parameters with the application's headers, and POSTs them to the
 * sendCommentReplyAction address. Message 1 is sent to the ReplyHandler just before each send, and
 * ReplySubmitCallback handles the response.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.MediaInfo;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;

public class ReplyAct extends Activity implements View.OnClickListener {
	private TextView titleView;
	ProgressBar progressBar;
	private EditText replyInput;
	private CheckBox forwardCheck;

	private MediaInfo targetComment;
	private User currentUser;
	private String weiboId;

	Handler handler = new ReplyHandler(this);

	private void initTitleBar() {
		findViewById(R.id.title);
		Button backButton = (Button) findViewById(R.id.back_button);
		backButton.setBackgroundResource(R.drawable.left_btn);
		backButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The title bar's function button is reused here as the submit button.
		Button btnComment = (Button) findViewById(R.id.btn_function_request);
		btnComment.setBackgroundResource(R.drawable.common_btn_blue);
		btnComment.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("回复评论");
	}

	private void submitReply(RequestParams params) {
		// A new client and callback are created for each submission, and the returned handle is
		// not stored.
		HttpClient client = new HttpClient();
		ReplySubmitCallback callback = new ReplySubmitCallback(this);
		String address = getString(R.string.base) + getString(R.string.sendCommentReplyAction);
		client.send(HttpMethod.POST, address, params, callback);
	}


	private void initInputViews() {
		replyInput = (EditText) findViewById(R.id.input_reply);
		forwardCheck = (CheckBox) findViewById(R.id.cb_forward);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.btn_function_request:
			// Empty text and text over 300 characters are rejected with toasts. Length counts
			// UTF-16 chars, so 300 passes and 301 fails.
			if (TextUtils.isEmpty(replyInput.getText())) {
				AppUtils.showToast(this, "请输入评论内容");
			} else if(replyInput.getText().length()>300){
				AppUtils.showToast(this, "回复内容不能超过300字");
			}else {
				// The two branches build the same parameters and differ only in transpond, which
				// is "1" when forwarding is checked and an empty string otherwise.
				if (forwardCheck.isChecked()) {
					RequestParams params = new RequestParams();
					params.addParameter("weibo_id", weiboId);
					params.addParameter("userid", currentUser.getUserId());
					// The content is prefixed with the target's headline; for example, headline
					// Tom and text hi give 回复@Tom:hi.
					params.addParameter("content", "回复@" + targetComment.getHeadline() + ":"
									+ replyInput.getText());
					params.addParameter("reply_comment_id", targetComment.getNickname());
					params.addParameter("transpond", String.valueOf(1));
					params.addHeaders(((AppContext)
							getApplicationContext()).getHeaders(this));
					// Message 1 is queued before the request starts, so the handler sees it before
					// any callback result.
					handler.sendEmptyMessage(1);
					submitReply(params);
				} else {
					RequestParams params = new RequestParams();
					params.addParameter("weibo_id", weiboId);
					params.addParameter("userid", currentUser.getUserId());
					params.addParameter("content", "回复@" + targetComment.getHeadline() + ":"
									+ replyInput.getText());
					params.addParameter("reply_comment_id", targetComment.getNickname());
					params.addParameter("transpond", "");
					params.addHeaders(((AppContext)
							getApplicationContext()).getHeaders(this));
					handler.sendEmptyMessage(1);
					submitReply(params);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reply);
		Bundle bundle = getIntent().getExtras();
		// targetComment stays null when the extra is missing.
		if (bundle != null && bundle.containsKey("key_value")) {
			targetComment = (MediaInfo) bundle.getSerializable("key_value");
		}
		// The user is read once at creation, so a later login change is not seen by this screen.
		currentUser = ((AppContext) getApplicationContext()).getUser();
		weiboId = getIntent().getStringExtra("key_id");

		initTitleBar();
		initInputViews();
	}

}
