/*
 * Shows the current user's Attention entries, fetched from the followings endpoint, in a
 * pull-to-refresh grid nine at a time. The first request uses reference 0. Later ones pass the
 * last item's followId as beforectime, so paging follows a cursor, while page only counts pages up
 * to pageInfo's total. Loading starts from onResume when the list is empty or a reload is flagged,
 * from a pull-down, or from a tap on the empty view.
 */
package com.m1905.dd.mobile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.HttpClient;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.FollowListAdapter;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.library.OnRefreshListener2;
import com.m1905.dd.mobile.library.PullToRefreshBase;
import com.m1905.dd.mobile.library.PullToRefreshGridView;
import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.FollowListResponse;
import com.m1905.dd.mobile.model.User;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FansFragment extends HandlerFragment implements OnRefreshListener2 {

	PullToRefreshGridView refreshView;
	private GridView gridView;
	FollowListAdapter adapter;
	List dataList;
	RelativeLayout emptyLayout;
	ImageView emptyImage;
	TextView emptyText;
	FollowListResponse pageInfo;

	int page = 1;
	private String url = "";

	private HttpClient httpHelper;

	private com.m1905.net.http.RequestHandle requestHandle;

	/**
	 * Set by forceReload or from outside; onResume clears it when it starts the reload.
	 */
	private boolean needReload = false;

	private final String pageName = "FragmentFans";	

	public void setNeedReload(boolean needReload) {
		this.needReload = needReload;
	}

	public boolean getNeedReload() {
		return needReload;
	}

	/**
	 * Runs onResume directly so the reload happens at once. The view must already exist, because
	 * the reload touches emptyLayout and refreshView.
	 */
	public void forceReload() {
		setNeedReload(true);
		onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fans, container, false);
		refreshView = (PullToRefreshGridView) view.findViewById(R.id.ptr_fans);
		refreshView.setMode(Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(this);
		gridView = refreshView.getRefreshableView();
		gridView.setAdapter(adapter);

		emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty);
		emptyImage = (ImageView) view.findViewById(R.id.iv_empty);
		emptyText = (TextView) view.findViewById(R.id.tv_empty);
		emptyLayout.setOnClickListener(new FansEmptyClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelRequest();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshEvent) {
		refreshView.setScrollingWhileRefreshingEnabled(false);
		// A fresh first page may have more after it, so pull-up is turned back on.
		refreshView.setMode(Mode.BOTH);
		page = 1;
		refreshFans(9, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshEvent) {
		refreshView.setScrollingWhileRefreshingEnabled(true);
		// Needs a non-empty list whose last followId is numeric, or get or Long.parseLong fails,
		// and pageInfo must already be set. For example, on page 2 of 3 it moves to page 3 and
		// asks for items before that followId. Once page equals the total, pull-up is switched
		// off.
		int lastFollowIndex = dataList.size() - 1;
		if (page != pageInfo.getTotalPages()) {
			page++;
			refreshFans(9, Long.parseLong(((Attention) dataList.get(lastFollowIndex)).getFollowId()));
		} else {
			refreshView.setMode(Mode.PULL_FROM_START);
		}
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
		// The page counter and the list are reset together, so the next pull-up counts from a
		// fresh first page.
		if (dataList.isEmpty() || getNeedReload()) {
			setNeedReload(false);
			dataList.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			refreshFans(9, 0);
		}
	}

	// ------------------------others--------------------------
	private void initData() {
		dataList = new ArrayList<Attention>();// 列表数据
		adapter = new FollowListAdapter(getActivity(), getHandler(), dataList);
		httpHelper = new HttpClient();
		url = getActivity().getString(R.string.http_host_app) + getActivity().getString(R.string.http_app_act_get_followings);
	}

	final void refreshFans(int pagesize, long startRref) {
		emptyLayout.setVisibility(View.GONE);//先隐藏空布局
		showLoading();
		cancelRequest();
		loadFansPage(pagesize, startRref);
	}

	private void loadFansPage(int pagesize, long startRref) {
		cancelRequest();
		requestFans(pagesize, startRref);
	}

	private void requestFans(int pageSize, long startRef) {
		User user = ((AppContext) getActivity().getApplicationContext()).getUser();
		// Without a logged-in user that has an id, no request is sent: the refresh is ended and
		// pulling is disabled entirely.
		if (user != null && !TextUtils.isEmpty(user.getUserId())) {
			com.m1905.net.http.RequestParams params = new com.m1905.net.http.RequestParams();
			params.addHeaders(((AppContext) getActivity().getApplicationContext()).getHeaders(getActivity()));
			params.addParam("userid", user.getUserId());
			// beforectime carries startRef: 0 for the first page, and the last item's followId
			// after that.
			params.addParam("beforectime", String.valueOf(startRef));
			params.addParam("ps", String.valueOf(pageSize));
		requestHandle = httpHelper.send(HttpMethod.POST, url, params, new ListRequestCallback(this));
		} else {
			finishRefresh();
			refreshView.setMode(Mode.DISABLED);
		}
	}

	final void finishRefresh() {
		getHandler().sendEmptyMessage(1);
		// Completes the indicator only when one is showing, since a load can also start from
		// onResume or the empty view without a pull.
		if (refreshView.isRefreshing()) {
			refreshView.onRefreshComplete();
		}
	}

	private void showLoading() {
		getHandler().sendEmptyMessage(0);
	}

	private void cancelRequest() {
		if (requestHandle != null) {
			requestHandle.cancel(true);
		}
	}
}
