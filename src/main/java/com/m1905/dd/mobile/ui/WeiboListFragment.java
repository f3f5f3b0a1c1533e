/*
 * Shows a paged list of 12 rows per request for the BaseWeibo passed to setUser. Rows are fetched
 * by POST to server_base plus url_weibo_like_list with its weibo id. onAttach casts the host to
 * DingDingDetailAct and registers RefreshReceiver2 for com.greatFragment, and onDetach unregisters
 * it. Loads go from refresh or a pull through startLoad and requestPage to WeiboRequestCallback,
 * which fills items and calls onLoadFinished. The handler gets message 1 when a load starts and 2
 * when it ends.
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

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.act.DingDingDetailAct;
import com.m1905.dd.mobile.adapter.UserListAdapter;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.library.OnRefreshListener2;
import com.m1905.dd.mobile.library.PullToRefreshBase;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.image.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class WeiboListFragment extends HandlerFragment implements OnRefreshListener2 {
	PullToRefreshListView refreshView;
	ListView listView;
	UserListAdapter adapter;
	private View rootView;
	private RequestHandle request;

	private RelativeLayout emptyView;
	private ImageView emptyIcon;
	private TextView emptyText;

	/**
	 * The same list is given to the adapter and filled by WeiboRequestCallback, which then calls
	 * notifyDataSetChanged.
	 */
	List items;
	/**
	 * Last page index that loaded successfully; only WeiboRequestCallback changes it, apart from
	 * resetPaging.
	 */
	int page = 1;
	private RefreshReceiver2 receiver;
	
	/**
	 * Host cast in onAttach, used as the Context for the adapter, strings, headers and network
	 * checks.
	 */
	DingDingDetailAct activity;
	float downX = 0.0f;
	float downY = 0.0f;
	
	private BaseWeibo user;

	@Override
	public void onAttach(Activity activity) {
		// A new receiver is created for each attach and registered on the host, pairing with the
		// unregister in onDetach.
		receiver = new RefreshReceiver2(this);
		// The cast means this fragment can only be attached to DingDingDetailAct; any other host
		// throws ClassCastException.
		this.activity = (DingDingDetailAct) activity;
		IntentFilter inf = new IntentFilter();
		inf.addAction("com.greatFragment");
		activity.registerReceiver(receiver, inf);
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after onAttach, so activity is already set when the adapter is built.
		items = new ArrayList();
		adapter = new UserListAdapter(activity, items);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_weibo_list, null);
		refreshView = (PullToRefreshListView) rootView
				.findViewById(R.id.listview);
		// Pulling stays off until the first load finishes. The callbacks then pick the mode from
		// whether any rows exist, and a view rebuilt over kept rows takes that mode again.
		refreshView.setMode(items.isEmpty() ? Mode.DISABLED : Mode.PULL_FROM_END);
		refreshView.setOnRefreshListener(this);
		listView = refreshView.getRefreshableView();
		listView.setOnTouchListener(new PullUpTouchListener(this));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new PauseOnScrollListener(AppUtils
				.getCacheManager(activity), false, true));
		emptyView = (RelativeLayout) rootView.findViewById(R.id.empty);
		emptyView.setOnClickListener(new RetryClickListener(this));
		emptyView.setOnTouchListener(new RetryTouchListener(this));
		emptyIcon = (ImageView) rootView.findViewById(R.id.dialog_icon);
		emptyText = (TextView) rootView.findViewById(R.id.toast_message);
		emptyText.setText("快抢沙发吧！");
		return rootView;
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches only when no rows are held, so a view rebuilt over kept rows keeps them.
        if(items.isEmpty()) {
            refresh();
        }
    }

	@Override
	public void onDetach() {
		// Uses the activity saved in onAttach to undo the registration made there.
		activity.unregisterReceiver(receiver);
		super.onDetach();
	}
	
	private void requestPage(int pageIndex) {
		User user = ((AppContext) activity.getApplicationContext())
				.getUser();
	    System.out.println(getUser().getWeiboId()+"+"+user.getUserId());
		HttpClient httpClient = new HttpClient();
		WeiboRequestCallback callback = new WeiboRequestCallback(this, pageIndex);
		RequestParams params = new RequestParams();
		// setUser must have been called before the first load, since the weibo id is read from
		// getUser() on each request.
		params.addBodyParameter("weibo_id", getUser().getWeiboId());
		params.addBodyParameter("pi", String.valueOf(pageIndex));
		params.addBodyParameter("ps", String.valueOf(12));
		params.addHeaders(((AppContext) activity.getApplicationContext())
				.getHeaders(activity));
		request = httpClient.send(HttpMethod.POST, activity.getString(R.string.server_base)+
				activity.getString(R.string.url_weibo_like_list), params, callback);
	}

	private void cancelRequest() {
		if (request != null) {
			request.cancel(true);
		}
	}

	/**
	 * Asks for one past the last successful page: with page = 2 it requests 3, and after a failure
	 * page stays 2, so the next pull repeats 3.
	 */
	private void loadNextPage() {
		refreshView.setScrollingWhileRefreshingEnabled(true);
		System.out.println("请求加1");
		startLoad(page + 1);
	}

	private void loadFirstPage() {
		refreshView.setScrollingWhileRefreshingEnabled(false);
		startLoad(1);
	}

	/**
	 * The order matters: the list is made visible and message 1 posted before the previous request
	 * is cancelled and the new one sent, so only the latest handle is kept.
	 */
	private void startLoad(int pageIndex) {
		System.out.println("开始请求");
		hideEmpty();
		sendLoadingMessage();
		cancelRequest();
		requestPage(pageIndex);
	}

	/**
	 * Called by RefreshReceiver2 and RetryClickListener. It uses refreshView, so it requires
	 * onCreateView to have run. It clears rows before loading page 1.
	 */
	final void refresh() {
		resetPaging();
		refreshView.setMode(Mode.PULL_FROM_START);
		refreshView.setRefreshing(true);
		loadFirstPage();
	}

	/**
	 * Posts message 2 to the handler, then ends the pull-to-refresh animation.
	 */
	final void onLoadFinished() {
		getHandler().sendEmptyMessage(2);
		refreshView.onRefreshComplete();
	}

	/**
	 * The null checks let this run before onCreate has built the list and adapter.
	 */
	private void resetPaging() {
		page = 1;
		if (items != null) {
			items.clear();
		}
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	// 发送读取事件
	private void sendLoadingMessage() {
		getHandler().sendEmptyMessage(1);
	}

	// 显示空页面
	final void showEmpty(String text, int image) {
		emptyText.setText(text);
		emptyIcon.setImageResource(image);
		refreshView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.VISIBLE);
	}

	private void hideEmpty() {
		emptyView.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the BaseWeibo held in the field named user; requestPage reads its weibo id.
	 */
	public BaseWeibo getUser() {
		return user;
	}

	public void setUser(BaseWeibo user) {
		this.user = user;
	}
	/**
	 * Reloads page 1 without clearing; WeiboRequestCallback clears items when page 1 arrives.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase view) {

		loadFirstPage();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase view) {
       System.out.println("往上滑");
		loadNextPage();
	}
}
