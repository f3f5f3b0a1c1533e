/*
 * Lists the forwards of one weibo in a pull-to-refresh list, asking for one page per POST request,
 * with an empty-state panel for errors or no results. A full refresh starts from refresh(), which
 * a tap on the empty panel or a broadcast received while attached calls; a pull-down reloads page
 * 1 and a pull-up asks for the next page. Each page request creates a ForwardPageCallback that
 * writes currentPage and forwards, sets the list's refresh mode and calls finishRefresh. The list,
 * adapter, rows and page counter are package-visible so those callbacks and listeners can change
 * them directly.
 */
package com.m1905.dd.mobile.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.image.PauseOnScrollListener;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.act.DingDingDetailAct;
import com.m1905.dd.mobile.adapter.WeiboListAdapter;
import com.m1905.dd.mobile.library.OnRefreshListener;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.library.RefreshEvent;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ForwardListFragment extends HandlerFragment implements OnRefreshListener
{

	PullToRefreshListView listView;
	ListView innerListView;
	WeiboListAdapter adapter;
	/**
	 * Rows shared with the adapter; created in onCreate and cleared on refresh or when page 1
	 * arrives, so they outlive a rebuilt view.
	 */
	List forwards;

	/**
	 * Host activity cast in onAttach; a host of any other type throws ClassCastException there.
	 */
	DingDingDetailAct activity;

	/**
	 * Latest page request; each new load cancels it before sending the next.
	 */
	private RequestHandle pendingRequest;
	private BaseWeibo weibo;

	private RelativeLayout emptyLayout;
	private ImageView emptyIcon;
	private TextView emptyText;

	ForwardRefreshReceiver refreshReceiver;

	public BaseWeibo getWeibo()
	{
		return weibo;
	}

	public void setWeibo(BaseWeibo weibo)
	{
		this.weibo = weibo;
	}

	/**
	 * Last page whose response parsed with code 0; a pull-up asks for currentPage + 1.
	 */
	int currentPage = 1;

	@Override
	public void onPullDownToRefresh(RefreshEvent event)
	{
		startRefresh();
	}

	@Override
	public void onPullUpToRefresh(RefreshEvent event)
	{
		loadNextPage();
	}

	public ForwardListFragment()
	{
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// A fragment whose rows were kept, e.g. after its view was rebuilt, shows them instead of
		// reloading.
		if (forwards.isEmpty())
		{
			refresh();
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		// The activity is stored before onCreate runs, because onCreate hands it to the adapter.
		this.activity = (DingDingDetailAct) activity;
		// 注册广播接收器
		refreshReceiver = new ForwardRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.forwardFragment");
		// Any broadcast with this action reloads the list from page 1. It is registered on the
		// activity and unregistered in onDetach.
		activity.registerReceiver(refreshReceiver, filter);
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		forwards = new ArrayList();
		adapter = new WeiboListAdapter(activity, forwards);
	}

	/**
	 * Gesture start shared with the list and empty-panel touch listeners, set on ACTION_DOWN.
	 */
	float downX = 0;
	float downY = 0;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with a null parent, so no container applies layout params from the XML root.
		rootView = inflater.inflate(R.layout.fragment_forward_list, null);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);

		// Pulling stays off until refresh() or a page callback sets a mode; a view rebuilt over
		// kept rows takes the mode the callback gave them.
		listView.setMode(forwards.isEmpty() ? RefreshMode.DISABLED : RefreshMode.PULL_FROM_END);

		listView.setOnRefreshListener(this);
		innerListView = (ListView) listView.getRefreshableView();
		// The touch listener sits on the inner ListView, whose first visible position is read on
		// release.
		innerListView.setOnTouchListener(new ForwardListTouchListener(this));
		innerListView.setAdapter(adapter);
		innerListView.setOnScrollListener(new PauseOnScrollListener(AppUtils.getCacheManager(activity), false, true));

		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.load_empty);
		emptyLayout.setOnClickListener(new ForwardReloadClickListener(this));
		emptyLayout.setOnTouchListener(new ForwardPullTouchListener(this));

		emptyIcon = (ImageView) rootView.findViewById(R.id.empty_icon);
		emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		// Default panel text until showMessage replaces it.
		emptyText.setText("快抢沙发吧！");

		return rootView;
	}

	@Override
	public void onDetach()
	{
		// Pairs with the registration in onAttach; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		activity.unregisterReceiver(refreshReceiver);
		super.onDetach();
	}

	// 显示提示信息
	final void showMessage(String text, int icon)
	{
		emptyText.setText(text);
		emptyIcon.setImageResource(icon);
		// The list is hidden with INVISIBLE; hideEmpty shows it again at the start of each load.
		listView.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	// 刷新页
	final void refresh()
	{
		// Rows are cleared before the request, so the list is empty while page 1 loads; pulling is
		// set to PULL_FROM_START and the spinner is shown in code rather than by a gesture.
		resetPaging();
		listView.setMode(RefreshMode.PULL_FROM_START);
		listView.setRefreshing(true);
		startRefresh();
	}

	// 重置分页
	private void resetPaging()
	{
		currentPage = 1;
		if (forwards != null)
		{
			forwards.clear();
		}
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	// 刷新
	private void startRefresh()
	{
		// A refresh blocks scrolling while the header spins; loadNextPage allows scrolling while
		// the footer loads.
		listView.setScrollingWhileRefreshingEnabled(false);
		loadPage(1);
	}

	// 刷新完成
	final void finishRefresh()
	{
		// Posts message 2 to the inherited handler before closing the refresh header or footer.
		getHandler().sendEmptyMessage(2);
		listView.onRefreshComplete();
	}

	// 加载更多
	private void loadNextPage()
	{
		listView.setScrollingWhileRefreshingEnabled(true);
		// With currentPage 3 this asks for page 4; currentPage becomes 4 only when that response
		// succeeds.
		loadPage(currentPage + 1);
	}

	// 加载指定页
	private void loadPage(int page)
	{
		// Each load hides the empty panel, posts message 1, cancels the previous request, then
		// sends the new one.
		hideEmpty();
		showLoading();
		cancelRequest();
		requestPage(page);
	}

	// 显示加载
	private void showLoading()
	{
		getHandler().sendEmptyMessage(1);
	}

	private void hideEmpty()
	{
		emptyLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	// 取消请求
	private void cancelRequest()
	{
		if (pendingRequest != null)
		{
			pendingRequest.cancel(true);
		}
	}

	// 请求
	private void requestPage(int page)
	{
		// The user id and the weibo id are both sent, so setWeibo must have been called before the
		// first load.
		User user = ((AppContext) activity.getApplicationContext()).getUser();
		System.out.println(getWeibo().getWeiboId() + "+" + user.getUserId());

		HttpClient requester = new HttpClient();
		// A new client is built per page, each with a 20000 ms timeout.
		requester.setTimeout(20000);
		ApiCallback callback = new ForwardPageCallback(this, page);
		RequestParams params = new RequestParams();
		params.addParam("weibo_id", getWeibo().getWeiboId());
		params.addParam("userid", user.getUserId());
		// pi carries the page number and ps the fixed value 12.
		params.addParam("pi", String.valueOf(page));
		params.addParam("ps", String.valueOf(12));
		params.addHeaders(((AppContext) activity.getApplicationContext()).getHeaders(activity));
		// The callback keeps the requested page, so page 1 replaces the rows and later pages
		// append.
		pendingRequest = requester.send(HttpMethod.POST, activity.getString(R.string.server_api) + activity.getString(R.string.url_forward_list), params, callback);

	}

}
