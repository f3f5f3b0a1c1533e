/*
 * Activity that searches for users by keyword and shows the results page by page in a
 * pull-to-refresh list. onCreate loads the layout and input manager, then initViews sets up, in
 * order, the request URL, header, search bar and list. A pull-down refresh resets to page 1 and a
 * load-more steps to the next page. Both go through reloadPage and requestPage, which cancel the
 * stored request before posting a new one. The stored handle lets the next request or onDestroy
 * cancel the one in flight.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.FollowAdapter;
import com.m1905.dd.mobile.library.OnRefreshListener;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.library.RefreshEvent;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.model.FollowListResponse;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.AddFriendEditText;
import com.m1905.dd.mobile.util.AppLogger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddFriendAct extends Activity implements OnRefreshListener {
	private final String pageName = "AddFriendAct";

	// 网络请求
	private HttpClient netRequester;
	/**
	 * Handle of the last list request sent; each send replaces it, and cancelRequest and onDestroy
	 * cancel it.
	 */
	private RequestHandle request;
	/**
	 * Stays empty until initNetwork joins the API host base and the add-friend path, so no request
	 * can be sent before initViews runs.
	 */
	private String url = "";

	// 头部
	private ProgressBar progressBar;
	private Button rightButton;
	private TextView titleView;

	// listview 头部
	RelativeLayout searchLayout;
	// 搜索栏
	AddFriendEditText searchEdit;
	// 空页面
	ImageView emptyImage;
	TextView emptyText;

	// 输入法管理器
	private InputMethodManager inputMethodManager;
	// 列表
	PullToRefreshListView refreshList;
	private ListView listView;
	// 列表 内容
	List friends;
	FollowAdapter adapter;
	/**
	 * Paging metadata; onLoadMore compares its total page count with page to decide whether
	 * another page exists.
	 */
	FollowListResponse pageInfo;

	private RelativeLayout contentLayout;
	/**
	 * 1-based page number sent as "pi"; onRefresh resets it to 1 and onLoadMore increments it.
	 */
	int page = 1;

	/**
	 * Does nothing before the first request; otherwise it cancels the handle that
	 * requestFriendList stored last.
	 */
	final void cancelRequest() {
		if (request != null) {
			request.cancel(true);
		}
	}

	final void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	final void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
	}

	final void hideContent() {
		contentLayout.setVisibility(View.GONE);
	}

	final void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
				0);
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the search header and keyboard and shows the title-bar spinner before the request
	 * starts, so the spinner stays visible while it runs.
	 */
	void reloadPage(int pageNumber) {
		searchLayout.setVisibility(View.GONE);

		hideKeyboard();
		showProgress();

		// 刷新数据，请求数据
		requestPage(pageNumber);
	}

	/**
	 * Created when the field is initialised, before onCreate, so it already exists when
	 * initListView passes it to FollowAdapter.
	 */
	private Handler handler = new AddFriendRefreshHandler(this);

	@Override
	public void onRefresh(RefreshEvent event) {
		// A refresh sets the mode back to BOTH, because an earlier load-more at the last page may
		// have narrowed it to PULL_FROM_START.
		refreshList.setScrollingWhileRefreshingEnabled(false);
		refreshList.setMode(RefreshMode.BOTH);

		page = 1;

		reloadPage(page);
	}

	@Override
	public void onLoadMore(RefreshEvent event) {
		refreshList.setScrollingWhileRefreshingEnabled(true);
		// Example: with 3 total pages and page 2, page becomes 3 and is requested; at page 3 no
		// request is made and only pull-from-start stays enabled until the next refresh.
		if (page != pageInfo.getTotalPages()) {
			page++;
			reloadPage(page);
		} else {
			refreshList.setMode(RefreshMode.PULL_FROM_START);
		}
	}

	private void initViews() {
		// 网络
		initNetwork();
		// 头部
		initHeader();
		// 搜索栏
		initSearchBar();

		initListView();
	}

	/**
	 * Compiles the resource pattern on every call; matches() requires the whole content to match,
	 * not just part of it.
	 */
	boolean isValidInput(String content) {
		Pattern pattern = Pattern.compile(getString(R.string.rex_legal_words));
		Matcher matcher = pattern.matcher(content);
		return matcher.matches();
	}

	/**
	 * Cancelling first means only one list request is tracked, so a refresh started during a
	 * load-more replaces the older request.
	 */
	private void requestPage(int pageNumber) {
		cancelRequest();
		requestFriendList(pageNumber);
	}

	private void initListView() {

		contentLayout = (RelativeLayout) findViewById(R.id.relative_content);

		// The adapter gets this same list instance, so changes to friends change what the list
		// shows.
		friends = new ArrayList();
		adapter = new FollowAdapter(AddFriendAct.this, handler, friends);

		refreshList = (PullToRefreshListView) findViewById(R.id.list);
		refreshList.setOnRefreshListener(this);
		// The list starts with only pull-from-start; onRefresh later switches it to BOTH.
		refreshList.setMode(RefreshMode.PULL_FROM_START);
		listView = refreshList.getRefreshableView();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AddFriendItemClickListener(this));
		listView.setOnScrollListener(new AddFriendScrollListener(this));
	}

	/**
	 * Posts userid (an empty string when no user is stored), key (the current search text), pi
	 * (the page) and ps (a fixed page size of 10). The request headers come from AppContext. The
	 * response goes to AddFriendListCallback.
	 */
	private void requestFriendList(int pi) {
		RequestParams params = new RequestParams();
		AppContext context = (AppContext) getApplicationContext();
		params.addHeaders(context.getHeaders(this));

		User user = context.getUser();
		String userid = user != null ? user.getUserId() : "";
		params.addParameter("userid", userid);
		params.addParameter("key", searchEdit.getEditTextContent());
		params.addParameter("pi", String.valueOf(pi));
		AppLogger.error("======================pi====" + pi);
		params.addParameter("ps", String.valueOf(10));
		request = netRequester.send(HttpMethod.POST, url, params,
				new AddFriendListCallback(this));
	}

	private void initNetwork() {
		netRequester = new HttpClient();
		url = getString(R.string.api_host_base)
				+ getString(R.string.api_add_friend);
	}

	private void initHeader() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		findViewById(R.id.top_return)
				.setOnClickListener(new AddFriendClickListener(this));
		rightButton = (Button) findViewById(R.id.top_btn_right);
		rightButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("添加好友");

		// listview 头部
		searchLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
		emptyImage = (ImageView) findViewById(R.id.empty_img);
		emptyText = (TextView) findViewById(R.id.empty_txt);
		// Clicks on the list-header layout are routed to AddFriendRefreshClickListener with this
		// activity.
		searchLayout.setOnClickListener(new AddFriendRefreshClickListener(this));

	}

	private void initSearchBar() {

		searchEdit = (AddFriendEditText) findViewById(R.id.search_friend_edit);
		searchEdit.getEdt().setHint("搜索");
		// Caps the search text at 30 characters; that text becomes the "key" parameter.
		InputFilter[] filters = { new InputFilter.LengthFilter(30) };
		searchEdit.getEdt().setFilters(filters);
		searchEdit.getEdt().setCursorVisible(true);
		searchEdit.getEdt().setHintTextColor(
				getResources().getColor(R.color.white));
		searchEdit.getEdt().setTextColor(
				getResources().getColor(R.color.white));
		searchEdit.getEdt().addTextChangedListener(
				new AddFriendTextWatcher(this, 1));
		searchEdit.getEdt().setOnFocusChangeListener(
				new AddFriendFocusListener(this));
		searchEdit.getBtnAddFriend().setEnabled(false);
		searchEdit.getBtnAddFriend().setOnClickListener(
				new AddFriendSearchClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_add_friend);
		// Fetched before initViews, because hideKeyboard depends on it; reloadPage and
		// onTouchEvent both call hideKeyboard.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any list request still pending when the activity is destroyed.
		cancelRequest();
	}

	@Override
	protected void onPause() {
		super.onPause();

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
		// A touch-down that reaches the activity while a view attached to a window holds focus
		// dismisses the keyboard; the event is still passed to super.
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				&& getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			hideKeyboard();
		}
		return super.onTouchEvent(event);
	}
}
