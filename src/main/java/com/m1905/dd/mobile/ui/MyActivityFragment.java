/*
 * Paged pull-to-refresh list of the user's activities. onCreate prepares the row list, adapter,
 * HTTP client and URL; onCreateView wires the list and empty view; onActivityCreated starts the
 * first load when no rows are kept. Each load hides the empty view, posts handler message 100,
 * cancels any pending request, then posts a request with the page and user id, handing the reply
 * to ExerciseLoadCallback. Pull-down reloads page 1 and pull-up asks for page + 1. A non-cancelled
 * activity result also forces a full reload.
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

import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.image.PauseOnScrollListener;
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

public class MyActivityFragment extends HandlerFragment implements
		OnRefreshListener2 {

	private ListView listView;
	
	/**
	 * One client per fragment; pendingRequest holds only the latest handle, which cancelRequest
	 * uses.
	 */
	private HttpClient requestClient;
	private RequestHandle pendingRequest;
	
	PullToRefreshListView refreshList;
	/**
	 * Handed to actAdapter at construction; resetList clears it in place and then notifies the
	 * adapter.
	 */
	List dataList;
	ResultListAdapter actAdapter;
	private String requestUrl = "";

	public MyActivityFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
	}
	
	@Override
	public void onActivityCreated(Bundle args) {
		super.onActivityCreated(args);

		// Rows survive when only the view is rebuilt, so the reload runs only for an empty list.
		if (dataList.isEmpty()) {
			beginRefresh();
		}
	}
	
	/**
	 * Runs in onCreate, before any view exists; the adapter receives the fragment's handler so it
	 * can post to it.
	 */
	private void initData() {
		

		dataList = new ArrayList<>();
		actAdapter = new ResultListAdapter(this.getActivity(), dataList,
				R.id.rbnMyActivities, this.getHandler());
		requestClient = new HttpClient();
		requestUrl = getString(R.string.domain_action)
				+ getString(R.string.url_me_activities);
	}

	private RelativeLayout emptyLayout = null;
	private ImageView emptyIcon = null;
	private TextView emptyText = null;
	
	/**
	 * Package-visible; it needs onCreateView to have run, since the three empty-view fields are
	 * looked up there.
	 */
	final void showEmptyState(String str, int resId) {
		emptyText.setText(str);
		emptyIcon.setImageResource(resId);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	private void loadData(int page) {
		hideEmptyState();
		showLoading();

		// Order matters: the old request is cancelled before requestList overwrites pendingRequest
		// with the new handle, otherwise the older request could no longer be reached to cancel
		// it.
		cancelRequest();
		requestList(page);

	}

	final void finishRefresh() {
		// Sends message 99 to the fragment's handler, then closes the pull-to-refresh header or
		// footer.
		getHandler().sendEmptyMessage(99);
		refreshList.onRefreshComplete();
	}

	private void showLoading() {

		getHandler().sendEmptyMessage(100);
	}
	
	private void cancelRequest() {
		if (pendingRequest != null) {
			pendingRequest.cancel(true);
		}
	}

	private void hideEmptyState() {
		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * 清空列表并从第一页重新刷新
	 */
	public void beginRefresh() {
		resetList();
		// Pull-from-start is set before setRefreshing so the top header is the one shown while
		// reloading.
		refreshList.setMode(Mode.PULL_FROM_START);
		refreshList.setRefreshing(true);
		refreshData();
	}
	

	private final String pageName = "FragmentActMy";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_activity_my, container,
				false);

		refreshList = (PullToRefreshListView) v.findViewById(R.id.result_list);

		// Pull-from-start is on from the start, so an empty list can be pulled to reload; a view
		// rebuilt over kept rows can also pull up, as the load callback left it.
		refreshList.setMode(dataList.isEmpty() ? Mode.PULL_FROM_START : Mode.BOTH);
		refreshList.setOnRefreshListener(this);

		listView = (ListView) refreshList.getRefreshableView();
		
		listView.setAdapter(actAdapter);

		listView.setOnItemClickListener(new ExerciseItemClickListener(this));
		listView.setOnScrollListener (
				new PauseOnScrollListener (AppUtils.getCacheManager(getActivity()), false, true));
		
		emptyLayout = (RelativeLayout) v.findViewById(R.id.empty_tip_layout);
		emptyIcon = (ImageView) v.findViewById(R.id.empty_icon);
		emptyText = (TextView) v.findViewById(R.id.empty_text);
		return v;
	}

	private void resetList() {
		
		// page returns to 1 even when the list is null, so a pull-up right after asks for page 2.
		page = 1;
		if (dataList != null) {

			dataList.clear();

		}
		
		if (actAdapter != null) {
			actAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart (pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd (pageName);
	}

	@Override
	public void onDestroy() {
		// Cancels the in-flight request when the fragment is destroyed.
		super.onDestroy();
		cancelRequest ();
	}
	
	/**
	 * Page counter; loadMore requests the page after it and resetList sets it back to 1.
	 */
	int page = 1;

	private void refreshData()
	{
		// Scrolling is blocked while page 1 reloads; loadMore allows it so rows already shown stay
		// readable during a next-page load.
		refreshList.setScrollingWhileRefreshingEnabled(false);
		loadData(1);
	}
	/**
	 * load more
	 */
		private void loadMore()
		{
			refreshList.setScrollingWhileRefreshingEnabled(true);
			loadData(page + 1);
		}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		refreshData();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadMore();
	}
	
	private void requestList(int page)
	{
				RequestParams p;
				p = new RequestParams();

				User user = ((AppContext)this.getActivity().getApplicationContext()).getUser();
				if(user ==null )
				{
					// With no logged-in user the userid parameter is still sent, as an empty
					// string.
					p.addParam("userid","" );
					
				}
				else
				{
					p.addParam("userid",user.getUserId());
				}
				
				// chosen is fixed at 4 and ps at "10"; pi carries the requested page, e.g. a
				// pull-up after page 2 sends pi=3.
				p.addParam("chosen", String.valueOf(4));
				p.addParam("pi", String.valueOf(page));

				p.addParam("ps", "10");
				
				p.addHeaders(((AppContext) this.getActivity().getApplicationContext()).getHeaders(this.getActivity()));
				
				// The callback is built with the page this request asked for.
				pendingRequest = requestClient.send(HttpMethod.POST, this.requestUrl, p, new ExerciseLoadCallback(this, page));

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_CANCELED, including custom codes, clears and reloads the
		// list, sends handler message 111 and sets HomeAct.dialogShown.
		if(resultCode!=Activity.RESULT_CANCELED)
		{
			beginRefresh ();
			getHandler ().sendEmptyMessage ( 111 );
			HomeAct.dialogShown = true;
		}
	}
}
