/*
 * Shows a paged message list in a pull-to-refresh list view, with loadPage as the single entry
 * point for every fetch. It hides the empty view, shows the title progress bar, cancels the
 * previous request and posts a new one with the user id, page number and a page size of 10. A
 * MessageListCallback built with this activity and that page receives the response; hideLoading,
 * showEmptyState, items, adapter and pageIndex are package-visible next to it. Pulling down
 * reloads page 1, pulling up asks for the page after pageIndex, and a non-cancelled result from
 * another screen also reloads page 1.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.ResultListAdapter;
import com.m1905.dd.mobile.library.OnRefreshListener2;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.library.RefreshEvent;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心界面
 */
public class MessageAct extends FragmentActivity implements OnRefreshListener2 {
	private TextView titleText;
	private TextView emptyText;
	private ImageView emptyIcon;
	private ProgressBar loadingBar;
	private RequestHandle pendingRequest;
	private RelativeLayout emptyLayout;
	/**
	 * Pages are counted from 1, and pull-up requests pageIndex + 1, so with pageIndex 2 it asks
	 * for page 3; this class only reads the value.
	 */
	int pageIndex = 1;
	List items;
	ResultListAdapter adapter;
	private HttpClient httpClient;
	/**
	 * Built once in initHttpClient from two string resources and reused for every page request.
	 */
	private String requestUrl = "";
	PullToRefreshListView refreshList;
	private ListView listView;
	private final String TAG = "MessageAct";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);

		initViews();// 初始化页面上的控件和样式
		loadPage(1);// 加载第一页数据
	}

	/*
	 * 初始化页面上的控件和样式
	 */
	private void initViews() {
		initHttpClient();
		initHeaderViews();
		initList();
	}

	private void initHttpClient() {
		httpClient = new HttpClient();
		requestUrl = getString(R.string.api_url)
				+ getString(R.string.api_message_list);
	}

	private void initHeaderViews() {
		findViewById(R.id.btnTitleBack).setOnClickListener(
				new MessageBackClickListener(this));
		loadingBar = (ProgressBar) findViewById(R.id.TitleProgress);
		findViewById(R.id.btnTitleToggle).setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText(R.string.message_center_title);
	}

	private void initList() {
		// 设置下拉刷新组件和空白布局
		items = new ArrayList();
		adapter = new ResultListAdapter(this, items,
				R.id.rbnMyActivities);
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshList.setMode(RefreshMode.PULL_FROM_START);
		refreshList.setOnRefreshListener(this);
		listView = refreshList.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		emptyLayout = (RelativeLayout) findViewById(R.id.EmptyLayout);
		emptyIcon = (ImageView) findViewById(R.id.EmptyIcon);
		emptyText = (TextView) findViewById(R.id.EmptyText);
	}

	private void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingBar.setVisibility(View.GONE);
		// Also ends the pull-to-refresh animation, so one call closes both progress indicators.
		refreshList.onRefreshComplete();
	}

	final void showEmptyState(String text, int imageRes) {
		this.emptyText.setText(text);
		this.emptyIcon.setImageResource(imageRes);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	private void hideEmptyState() {
		this.emptyLayout.setVisibility(View.GONE);
	}

	private void loadPage(int page) {
		hideEmptyState();// 隐藏空白提示
		showLoading();// 显示加载进度条
		// Cancelling before sending leaves at most one list request pending, since pendingRequest
		// is then overwritten by the new handle.
		cancelPendingRequest();// 取消之前在执行的HttpRequest
		fetchPage(page);// 抓取新页面的数据
	}

	private void fetchPage(int page) {
		RequestParams params = new RequestParams();
		// 已登录时传入用户ID，否则传空字符串
		params.addParam(
				"userid",
				((AppContext) getApplicationContext()).getUser() != null ? ((AppContext) getApplicationContext())
						.getUser().getUserId() : "");
		params.addParam(
				"chosen",
				String.valueOf(3));
		params.addParam("pi", String.valueOf(page));
		// ps is the page size of 10 items, and pi is the page number counted from 1.
		params.addParam("ps", "10");
		params.addParams(((AppContext) getApplicationContext()).getHeaders(this));
		pendingRequest = this.httpClient.send(HttpMethod.POST, requestUrl,
				params, new MessageListCallback(this, page));
	}

	@Override
	public void onPullDownToRefresh(RefreshEvent event) {
		// Scrolling is locked while a full reload from page 1 runs, but allowed while the next
		// page loads.
		refreshList.setScrollingWhileRefreshingEnabled(false);
		loadPage(1);
	}

	@Override
	public void onPullUpToRefresh(RefreshEvent event) {
		refreshList.setScrollingWhileRefreshingEnabled(true);
		loadPage(pageIndex + 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than RESULT_CANCELED, such as RESULT_OK, reloads from page 1.
		if (resultCode != RESULT_CANCELED) {
			loadPage(1);
		}
	}

	private void cancelPendingRequest() {
		if (pendingRequest != null) {
			pendingRequest.cancel(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The request is cancelled only on destroy; pausing leaves it running.
		cancelPendingRequest();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
