/*
 * Shows a paged pull-to-refresh list of chosen activities for the current user. Pulling down or
 * calling refresh loads page 1, and pulling up asks for the page after the current one. Each load
 * hides the empty view, signals loading through the handler and cancels any request still in
 * flight. It then POSTs a new request whose callback receives the requested page number.
 */
package com.m1905.dd.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.HttpClient;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.act.HomeAct;
import com.m1905.dd.mobile.adapter.ResultListAdapter;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.library.OnRefreshListener2;
import com.m1905.dd.mobile.library.PullToRefreshBase;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActLikeFragment extends HandlerFragment implements OnRefreshListener2 {

	PullToRefreshListView refreshView;
	private ListView listView;
	private RelativeLayout emptyLayout;
	private ImageView emptyImage;
	private TextView emptyText;
	ResultListAdapter adapter;
	List dataList;
	/**
	 * Current page number. Like the list, adapter and refresh view, it is package-private, so
	 * same-package classes such as the request callback can reach it. resetData puts it back to 1,
	 * and loadNextPage asks for page + 1 without changing it.
	 */
	int page = 1;
	private String url = "";

	private HttpClient httpHelper;

	private com.m1905.net.http.RequestHandle requestHandle;

	private final String pageName ="FragmentActLike";

		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_like, container, false);
		refreshView = (PullToRefreshListView) view.findViewById(R.id.lv_like);
		// With no data yet, only pull-down is offered because there is no page to continue from.
		// Once items exist, pull-up for more is enabled too.
		refreshView.setMode(dataList.isEmpty() ? Mode.PULL_FROM_START : Mode.BOTH);
		refreshView.setOnRefreshListener(this);
		listView = (ListView) refreshView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(new com.m1905.net.image.PauseOnScrollListener(AppUtils.getCacheManager(getActivity()), false, true));
		
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty);
		emptyImage = (ImageView) view.findViewById(R.id.iv_empty);
		emptyText = (TextView) view.findViewById(R.id.tv_empty_desc);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads only when the list is empty, so a recreated view keeps the items already held
		// instead of refetching.
		if (dataList.isEmpty()) {
			refresh();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a cancelled result skips the reload. Any other result code, including custom ones,
		// refreshes the list and sets HomeAct.dialogShown.
		if (resultCode != Activity.RESULT_CANCELED) {
			refresh();
			getHandler().sendEmptyMessage(112);
			HomeAct.dialogShown = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the outstanding request so none is left running once the fragment is gone.
		cancelRequest();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshEvent) {
		loadFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshEvent) {
		loadNextPage();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	private void initData() {
		dataList = new ArrayList<>();// 列表数据
		adapter = new ResultListAdapter(getActivity(), dataList, R.id.rbnMyActivities, getHandler());
		httpHelper = new HttpClient();
		url = getString(R.string.http_host_app) + getString(R.string.http_app_act_get_chosenacts);
	}

	private void loadFirstPage() {
		// Scrolling is locked while page 1 loads because the list is being replaced; loadNextPage
		// enables it instead.
		refreshView.setScrollingWhileRefreshingEnabled(false);
		loadPage(1);
	}

	private void loadNextPage() {
		refreshView.setScrollingWhileRefreshingEnabled(true);
		loadPage(page + 1);
	}

	/**
	 * The old request is cancelled before the new one is sent, so requestHandle always refers to
	 * the latest request.
	 */
	private void loadPage(int page) {
		hideEmpty();
		showLoading();
		cancelRequest();
		requestPage(page);
	}

	private void hideEmpty() {
		emptyLayout.setVisibility(View.GONE);
	}

	final void showEmpty(String text, int imgRid) {
		emptyText.setText(text);// 文字提示
		emptyImage.setImageResource(imgRid);// 空态图片
		emptyLayout.setVisibility(View.VISIBLE);// 空布局
	}

	private void showLoading() {
		getHandler().sendEmptyMessage(100);
	}

	/**
	 * Sends userid (an empty string when no user is logged in), chosen=2, the page as pi and a
	 * fixed ps of 10. For example, loadNextPage with page 3 posts pi=4.
	 */
	private void requestPage(int page) {
		com.m1905.net.http.RequestParams params = new com.m1905.net.http.RequestParams();
		User user = ((AppContext) getActivity().getApplicationContext()).getUser();
		String userId = user != null ? user.getUserId() : "";
		params.addParam("userid", userId);
		params.addParam("chosen", String.valueOf(2));
		params.addParam("pi", String.valueOf(page));
		params.addParam("ps", "10");
		params.addHeaders(((AppContext) getActivity().getApplicationContext()).getHeaders(getActivity()));
		requestHandle = httpHelper.send(HttpMethod.POST, url, params, new ListPageCallback(this, page));
	}

	/**
	 * Sends message 99 to the handler and stops the pull-to-refresh indicator.
	 */
	final void finishRefresh() {
		getHandler().sendEmptyMessage(99);
		refreshView.onRefreshComplete();
	}

	private void cancelRequest() {
		if (requestHandle != null) {
			requestHandle.cancel(true);
		}
	}

	private void resetData() {
		page = 1;
		if (dataList != null) {
			dataList.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears the list, limits the view to pull-down until new data arrives, shows the refreshing
	 * header and loads page 1. It needs onCreateView to have run, since it touches refreshView.
	 */
	public void refresh() {

		resetData();
		refreshView.setMode(Mode.PULL_FROM_START);
		refreshView.setRefreshing(true);
		loadFirstPage();
	}

}
