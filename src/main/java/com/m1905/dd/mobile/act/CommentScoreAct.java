/*
 * Rates and reviews the BaseExercise passed under key_value, using a RatingBar value doubled to a
 * one-decimal score plus up to 300 characters of text. The title button runs a chain of checks.
 * When both a score and at least 10 characters are present, it posts user id, text, score and
 * activity id to the exercise_add_comment path, and CommentSubmitCallback gets the reply.
 * Visibility of the title progress bar serves as the in-flight flag. The keyboard is hidden on
 * submit, on back and on touch. Views and the request URL are set up only when the extra is
 * present.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 评论分享打分页
 * 
 * 
 */
public class CommentScoreAct extends Activity implements
		android.view.View.OnClickListener, RatingBar.OnRatingBarChangeListener {

	/**
	 * The same name is passed to MobclickAgent for page start and end.
	 */
	private final String pageName = "CommentScoreAct";

	/**
	 * 请求工作
	 */
	private HttpClient requestClient;

	/**
	 * 请求地址
	 */
	private String requestUrl = "";

	/**
	 * 请求句柄
	 */
	private RequestHandle sendRequest;

	/**
	 * 清空评论内容的区域
	 */
	RelativeLayout ratingLayout;

	/**
	 * 返回按钮
	 */
	private Button backButton;

	/**
	 * 完成按钮
	 */
	private Button submitButton;

	/**
	 * 标题View
	 */
	private TextView titleView;

	/**
	 * RatingBar控件
	 */
	private RatingBar ratingBar;

	/**
	 * 打分View
	 */
	private TextView scoreView;

	/**
	 * 评分内容
	 */
	private String ratingText = "0.0";

	/**
	 * 评论内容
	 */
	EditText contentEdit;

	/**
	 * 剩余可输入字数
	 */
	TextView lengthCounter;

	/**
	 * ProgressBar控件
	 */
	private ProgressBar progressBar;

	/**
	 * 输入法管理器实例
	 */
	private InputMethodManager inputMethodManager;

	private void cancelRequest() {
		if (sendRequest != null) {
			sendRequest.cancel(true);
		}
	}

	/**
	 * Set from the extras in onCreate; initViews and initRequest run only when it is non-null.
	 */
	private BaseExercise movie = null;

	/**
	 * 初始化视图
	 */
	private void initViews() {

		progressBar = (ProgressBar) findViewById(R.id.tiltle_progress_bar);

		ratingBar = (RatingBar) findViewById(R.id.share_rating_bar);
		ratingBar.setOnRatingBarChangeListener(this);
		scoreView = (TextView) findViewById(R.id.share_score_view);
		DecimalFormat df = new DecimalFormat("0.0");
		// Shows the starting rating doubled; for example, 2.5 stars reads 5.0分.
		scoreView.setText(df.format(ratingBar.getRating() * 2) + "分");

		backButton = (Button) findViewById(R.id.title_back_button);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_text_view);
		titleView.setText(movie.getActTitle());

		submitButton = (Button) findViewById(R.id.title_button);
		submitButton
				.setBackgroundResource(R.drawable.widget_send_button_background_selector);
		submitButton.setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.share_content_edit);
		// An mdbid of 0 gets a different hint.
		if (movie.getMdbid() == 0) {
			contentEdit.setHint("写点儿获奖感言吧");
		}
		ratingLayout = (RelativeLayout) findViewById(R.id.share_clear_build);
		ratingLayout.setOnClickListener(this);
		ratingLayout.setEnabled(false);

		lengthCounter = (TextView) findViewById(R.id.share_length_text_counter);
		contentEdit
				.addTextChangedListener(new CommentScoreTextWatcher(this));

		// Matches the 300 that clearContent writes back to lengthCounter.
		InputFilter[] filters = { new InputFilter.LengthFilter(300) };// 限制输入框的字数
		contentEdit.setFilters(filters);
	}

	/**
	 * 初始化请求
	 */
	private void initRequest() {
		requestClient = new HttpClient();
		requestUrl = getString(R.string.site_domain) + "";
		String addr = getString(R.string.exercise_add_comment);
		requestUrl += addr;
	}

	/**
	 * 提交打分信息
	 */
	private void submitScore() {
		// A visible progress bar means a submission is in flight, so a second tap only shows a
		// toast.
		if (progressBar.getVisibility() != View.VISIBLE) {
			hideKeyboard();
			showProgress();
			submitComment();
		} else {
			AppUtils.showToast(this, "正在评分中...");
		}
	}

	/**
	 * 提交评分
	 */
	private void submitComment() {

		// Any earlier request is cancelled so only the latest one can answer.
		cancelRequest();
		sendComment();
	}

	/**
	 * 发送评分请求
	 */
	private void sendComment() {
		User user = ((AppContext) getApplicationContext()).getUser();

		// With no user id, no request is sent, so the progress bar shown by submitScore is hidden
		// again here.
		if (user == null || TextUtils.isEmpty(user.getUserId())) {
			hideProgress();
			AppUtils.showToast(this, "账户已过期,请先登录");
		} else {
			RequestParams requestParams = new RequestParams();
			requestParams.addHeaders(((AppContext) getApplicationContext())
					.getHeaders(this));
			requestParams.addParam("userid", ((AppContext) getApplicationContext())
					.getUser().getUserId());
			requestParams.addParam("content", contentEdit.getText().toString());
			// num is the doubled score text; for example, 4 stars gives 8.0.
			requestParams.addParam("num", ratingText);
			requestParams.addParam("act_id", "" + movie.getActId());

			CommentSubmitCallback dataResponse = new CommentSubmitCallback(this);
			sendRequest = requestClient.send(HttpMethod.POST, requestUrl,
					requestParams, dataResponse);
		}

	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	final void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	private void clearContent() {
		// 内容清空
		if (!StringUtils.isEmpty(contentEdit.getText().toString())) {
			contentEdit.setText("");
			lengthCounter.setText("300");
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden before the default back handling closes the screen.
		hideKeyboard();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_button:
			onBackPressed();
			break;
		case R.id.title_button:// 完成按钮
			// The checks run top to bottom, and only the last branch submits; it is reached only
			// with a nonzero score and text of 10 or more characters. Example: score 8.0 with 5
			// characters stops at the at-least-10 toast; no score with 12 characters gets the
			// rate-it toast; score 8.0 with 12 characters submits.
			if (StringUtils
					.isEmpty(contentEdit.getText().toString())
					&& (ratingText.equals("0.0"))) {
				AppUtils.showToast(this, "给电影打个分，说几句吧");
			} else if (ratingText.equals("0.0")
					&& contentEdit.getText().toString().length() >= 10) {
				AppUtils.showToast(this, "给电影打个分吧");
			} else if (StringUtils.isEmpty(contentEdit
					.getText().toString()) && !ratingText.equals("0.0")) {
				AppUtils.showToast(this, "不写点影评，对得起这部电影吗？");
			} else if (!ratingText.equals("0.0")
					&& contentEdit.getText().toString().length() < 10) {
				AppUtils.showToast(this, "至少10个汉字哦");
			} else if (ratingText.equals("0.0")
					&& contentEdit.getText().toString().length() < 10) {
				AppUtils.showToast(this, "给电影打个分吧");
			} else if (!StringUtils.isEmpty(contentEdit.getText()
					.toString())
					&& !StringUtils.isEmpty(ratingText)
					&& contentEdit.getText().toString().length() >= 10) {
				submitScore();
			}
			break;
		case R.id.share_clear_build:
			clearContent();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_score_activity);
		// 获取软件盘管理器
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		Bundle args = getIntent().getExtras();
		if (args != null) {
			if (args.containsKey("key_value")) {
				movie = (BaseExercise) args.getSerializable("key_value");
			}
		}

		if (movie != null) {
			initViews();
			initRequest();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {

		float newStep = ratingBar.getStepSize();
		if (ratingBar.getStepSize() != newStep) {
			ratingBar.setStepSize(newStep);
			ratingBar.setStepSize(newStep);
		}

		// The score is the star rating times two, formatted to one decimal: 3.5 stars gives 7.0,
		// and 0 stars gives the 0.0 that onClick treats as no rating.
		DecimalFormat df = new DecimalFormat("0.0");
		this.scoreView.setText(df.format(ratingBar.getRating() * 2) + "分");
		ratingText = df.format(ratingBar.getRating() * 2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 隐藏软键盘
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				hideKeyboard();
			}
		}
		return super.onTouchEvent(event);
	}
}
