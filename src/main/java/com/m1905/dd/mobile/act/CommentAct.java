/*
 * Lets the logged-in user write a comment on a BaseWeibo passed in the intent extras under
 * key_value, and optionally forward it at the same time. Tapping the title button checks the text
 * and queues message 1 on CommentHandler. It then posts the weibo id, user id, text and forward
 * flag to the weibo_page_weibo_comment path, and CommentCallback gets the reply.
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
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;

/**
 * 发评论页
 */
public class CommentAct extends Activity implements android.view.View.OnClickListener {
	
	/**
	 * 取消按钮
	 */
	private Button backButton;
	
	/**
	 * 提交评论按钮
	 */
	private Button submitButton;

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 *	微博实体类
	 */
	private BaseWeibo target;
	
	/**
	 * 评论正文
	 */
	private EditText contentEdit;
	
	/**
	 * 同时转发
	 */
	private CheckBox forwardCheckBox;
	
	/**
	 * Receives message 1 just before each submission.
	 */
	Handler handler = new CommentHandler(this);
	
	/**
	 * 用户实体类
	 */
	private User currentUser;
	
	ProgressBar progressBar;
	
	private void initTitleBar() {
		findViewById(R.id.comment_title_bar);
		backButton = (Button)findViewById(R.id.title_back_button);
		backButton.setBackgroundResource(R.drawable.widget_back_button_background_selector);
		backButton.setOnClickListener(this);
		progressBar = (ProgressBar)findViewById(R.id.tiltle_progress_bar);

		submitButton = (Button)findViewById(R.id.title_button);
		submitButton.setBackgroundResource(R.drawable.widget_send_button_background_selector);
		
		submitButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.title_text_view);
		titleView.setText("评论");	
	}
	
	private void initInputViews() {
		contentEdit = (EditText)findViewById(R.id.comment_content_edit);
		forwardCheckBox = (CheckBox)findViewById(R.id.checkBox_tb_select);
	}
	
	private void submitComment() {
        System.out.println(target.getWeiboId()+"+"+currentUser.getUserId());
		
		HttpClient httpClient = new HttpClient();
		CommentCallback dataResponse = new CommentCallback(this);
		RequestParams params = new RequestParams();
       
		params.addParam("weibo_id", target.getWeiboId());
		params.addParam("userid", currentUser.getUserId()); 
		params.addParam("content", String.valueOf(contentEdit.getText()));
		// Forwarding is sent as 1 when the box is checked and as an empty string otherwise.
		params.addParam("transpond", forwardCheckBox.isChecked() ? String.valueOf(1) : "");
		// Headers come from AppContext for this activity.
		params.addHeaders(((AppContext)getApplicationContext()).getHeaders(this));

		String requestURL = getString(R.string.site_domain) + "";
		String addr = getString(R.string.weibo_page_weibo_comment);
		requestURL += addr;
		// The returned request handle is not stored.
		httpClient.send(HttpMethod.POST,requestURL, params, dataResponse);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_button:
			onBackPressed();
			break;
		case R.id.title_button:
            //判断评论正文是否为空
			if(TextUtils.isEmpty(contentEdit.getText())) {
				AppUtils.showToast(this,"请输入评论内容");
				return;
			}
			//判断评论正文是否超过300字
			if(contentEdit.getText().length() > 300) {
				AppUtils.showToast(this,"评论内容不能超过300字");
				return;
			}
			// Reached only with text of 1 to 300 characters; for example, 301 characters stops at
			// the toast above, while exactly 300 passes.
			handler.sendEmptyMessage(1);
			submitComment();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_activity);
		Bundle args = getIntent().getExtras();
		if (args != null) {
			if (args.containsKey("key_value")) {
				// target stays null when the extras lack key_value.
				target = (BaseWeibo) args.getSerializable("key_value");
			}
		}
		// The user is read once here, so submitComment uses whatever AppContext held when the
		// screen opened.
		currentUser = ((AppContext)getApplicationContext()).getUser();			
		initTitleBar();
		initInputViews();
	}
}
