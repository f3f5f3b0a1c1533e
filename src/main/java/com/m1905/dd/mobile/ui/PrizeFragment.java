/*
 * Shows a paged list for one act id, ten rows per request, fetched by POST from server_base plus
 * url_act_prize_list. A pull from the list end loads page + 1, while refresh() and a tap on the
 * empty view clear the rows and reload page 1. Every load hides the empty view, posts message 100,
 * cancels the previous request and sends a new one. Its PrizeRequestCallback fills items, picks
 * the pull mode and calls onLoadFinished. The touch listeners share downX/downY and post message 0
 * after a long downward swipe.
 */
package com.m1905.dd.mobile.ui;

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
import com.m1905.dd.mobile.adapter.UserListAdapter2;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.library.OnRefreshListener2;
import com.m1905.dd.mobile.library.PullToRefreshBase;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.image.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PrizeFragment extends HandlerFragment implements OnRefreshListener2 {
	PullToRefreshListView refreshView;
	ListView listView;
	UserListAdapter2 adapter;
    private HttpClient httpClient;
	private RequestHandle request;

    private RelativeLayout emptyView;
	private ImageView emptyIcon;
	private TextView emptyText;
	private int actId;
	/**
	 * The same list instance is handed to the adapter and filled by PrizeRequestCallback, so
	 * changing it and then calling notifyDataSetChanged updates the screen.
	 */
	List items;
	/**
	 * Last page index that loaded successfully; PrizeRequestCallback sets it, and loadNextPage
	 * only reads it.
	 */
	int page = 1;
	private String url = "";
    private final String pageName="FragmentPrize";
	/**
	 * Start point of the current touch, written by the touch listeners on ACTION_DOWN and read on
	 * ACTION_MOVE.
	 */
	float downX = 0.0f;
	float downY = 0.0f;
	public PrizeFragment() {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so items exists when onCreateView reads items.isEmpty().
		initAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_prize, container,
				false);
		refreshView = (PullToRefreshListView) rootView
				.findViewById(R.id.reLvwActUser);
		// An empty list keeps pulling off until a load completes. A view rebuilt over kept rows
		// allows pulling from the end again.
		refreshView.setMode(items.isEmpty() ? Mode.DISABLED : Mode.PULL_FROM_END);
		refreshView.setOnRefreshListener(this);
		listView = refreshView.getRefreshableView();
		listView.setOnTouchListener(new PrizePullUpTouchListener(this));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new PauseOnScrollListener(AppUtils
				.getCacheManager(getActivity()), false, true));

		emptyView = (RelativeLayout) rootView.findViewById(R.id.empty);
		emptyView.setOnClickListener(new PrizeRetryClickListener(this));
		emptyView.setOnTouchListener(new PrizeRetryTouchListener(this));
		emptyIcon = (ImageView) rootView.findViewById(R.id.dialog_icon);
		emptyText = (TextView) rootView.findViewById(R.id.toast_message);

		return rootView;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetches only when no rows are held, so a recreated view over existing rows does not
        // reload them.
        if (items.isEmpty()) {
            refresh();
        }
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the handle from the latest loadPage is kept, because each load cancels the one
		// before it.
		cancelRequest();
	}
	
	private void initAdapter() {
		items = new ArrayList();
		adapter = new UserListAdapter2(getActivity(), items);
        httpClient = new HttpClient();
        url = getString(R.string.server_base)+getString(R.string.url_act_prize_list);
	}
	
	private void requestPage(int pageIndex) {
		// The callback keeps pageIndex, so the response is applied to the page it was asked for;
		// fragment.page changes only on success.
		PrizeRequestCallback callback = new PrizeRequestCallback(this, pageIndex);
		RequestParams params = new RequestParams();
		params.addBodyParameter("act_id", String.valueOf(getActId()));
		params.addBodyParameter("chosen", String.valueOf(1));
		params.addBodyParameter("pi", String.valueOf(pageIndex));
		// "pi" carries the requested index and "ps" the fixed value 10; actId must be set before
		// the first load because it is read here on each request.
		params.addBodyParameter("ps", "10");
		params.addHeaders(((AppContext)getActivity().getApplicationContext()).getHeaders(getActivity()));
		request = httpClient.send(HttpMethod.POST, url, params, callback);
	}
	
	private void cancelRequest() {
		if (request != null) {
			request.cancel(true);
		}
	}
	
	final void onLoadFinished() {
		// Posts message 99 to the handler, then ends the pull-to-refresh animation.
		getHandler().sendEmptyMessage(99);
		refreshView.onRefreshComplete();
	}
	
	private void sendLoadingMessage() {
		getHandler().sendEmptyMessage(100);
	}
	
	private void hideEmpty() {
		emptyView.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
	}
	
	final void showEmpty(String msg, int drawableId) {
		emptyText.setText(msg);
		emptyIcon.setImageResource(drawableId);
		refreshView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Page 1 loads with list scrolling blocked while the refresh runs.
	 */
	private void loadFirstPage() {
		refreshView.setScrollingWhileRefreshingEnabled(false);
		loadPage(1);
	}
	
	/**
	 * Asks for one past the last successful page: with page = 3 it requests 4. If that fails, page
	 * stays 3, so the next pull asks for 4 again.
	 */
	private void loadNextPage() {
		refreshView.setScrollingWhileRefreshingEnabled(true);
		loadPage(page + 1);
	}
	
	/**
	 * The order matters: the list is made visible and the handler is told a load started before
	 * the old request is cancelled and the new one is sent.
	 */
	private void loadPage(int pageIndex) {
		hideEmpty();
		sendLoadingMessage();
		cancelRequest();
		requestPage(pageIndex);
	}

	/**
	 * The null checks let this run before initAdapter has created the list and adapter.
	 */
	private void resetPaging() {
		page = 1;
		if (items != null) {
			items.clear();
		}
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public int getActId() {
		return actId;
	}

	public void setActId(int actId) {
		this.actId = actId;
	}
	/**
	 * Reloads page 1 without clearing first; PrizeRequestCallback clears items when page 1
	 * arrives.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase view) {

		loadFirstPage();
	}

	/**
	 * Requires onCreateView to have run, since refreshView is used. It empties the list before the
	 * spinner shows, so a failure lands on the empty view.
	 */
	public void refresh() {
		resetPaging();
		refreshView.setMode(Mode.PULL_FROM_START);
		refreshView.setRefreshing(true);
		loadFirstPage();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase view) {
       
		loadNextPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
}
