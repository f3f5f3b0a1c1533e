/*
 * Shows pages of comments for actId in a pull-to-refresh list, swapped for an empty layout when no
 * rows are held. refresh() and pull-down reload page 1, pull-up asks for page + 1, and each runs
 * loadPage, which hides the empty layout, posts message 100, cancels the previous request and
 * POSTs a new one. CommentRequestCallback writes comments, page and the list mode back, then calls
 * finishRefresh or showEmpty. onCreate must build the list and adapter before the view or the
 * first load reads them.
 */
package com.m1905.dd.mobile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.CommentAdapter;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.library.OnRefreshListener2;
import com.m1905.dd.mobile.library.PullToRefreshBase;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.image.PauseOnScrollListener;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends HandlerFragment implements
		OnRefreshListener2
{
	/**
	 * Read each time a request is built, so it needs to be set before onActivityCreated starts the
	 * first load.
	 */
	private int actId;
	CommentAdapter adapter;
	List comments;
	private RelativeLayout emptyLayout;
	private ImageView emptyIcon;
	private TextView emptyText;
	PullToRefreshListView refreshView;
	/**
	 * Page last applied by CommentRequestCallback, and pull-up requests page + 1. The callback
	 * stores the requested page even when it came back empty, so after page 3 returns no rows the
	 * next pull-up asks for 4.
	 */
	int page = 1;
	ListView listView;
	private RequestHandle request;
	float downX = 0.0F;
	float downY = 0.0F;

	private HttpClient client;
	private String url = "";
	private final String pageName = "FragmentComment";

	private void initData()
	{
		comments = new ArrayList();
		adapter = new CommentAdapter(getActivity(), comments);
		client = new HttpClient();
		url = getString(R.string.host_one) + getString(R.string.method_comment);
	}

	private void refreshFirstPage()
	{
		refreshView.setScrollingWhileRefreshingEnabled(false);
		loadPage(1);
	}

	private void loadNextPage()
	{
		refreshView.setScrollingWhileRefreshingEnabled(true);
		loadPage(1 + page);
	}

	/**
	 * The pending request is cancelled before requestComments overwrites the stored handle, and
	 * the empty layout is hidden first so the list shows while loading.
	 */
	private void loadPage(int page)
	{
		hideEmpty();
		sendLoadingMessage();
		cancelRequest();
		requestComments(page);
	}

	/**
	 * The callback is given this page, so the response is applied as that page whatever the field
	 * holds when it arrives.
	 */
	private void requestComments(final int page)
	{
		RequestParams params = new RequestParams();
		params.add("act_id", String.valueOf(getActId()));
		params.add("pi", String.valueOf(page));
		params.add("ps", "10");
		User user = ((AppContext) getActivity().getApplicationContext())
				.getUser();

		// userid is added only for a signed-in user with a non-empty id; other requests omit it.
		if ((user != null) && (!TextUtils.isEmpty(user.getUserId())))
		{
			params.add("userid", user.getUserId());
		}

		params.addHeaders(((AppContext) getActivity().getApplicationContext())
				.getHeaders(getActivity()));

		this.request = this.client.send(HttpMethod.POST, url, params,
				new CommentRequestCallback(this, page));
	}

	private void sendLoadingMessage()
	{
		getHandler().sendEmptyMessage(100);
	}

	private void cancelRequest()
	{
		if (request != null)
			request.cancel(true);
	}

	private void resetList()
	{
		// comments and adapter are null before onCreate, hence the checks. Resetting page to 1
		// makes the next pull-up ask for page 2.
		page = 1;
		if (comments != null)
			comments.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public int getActId()
	{
		return actId;
	}

	public void setActId(int actId)
	{
		this.actId = actId;
	}

	/**
	 * Called by the empty layout's click and by onActivityCreated. It needs refreshView, so it
	 * works only after onCreateView; it clears the rows before page 1 loads.
	 */
	public void refresh()
	{
		resetList();
		refreshView.setMode(Mode.PULL_FROM_START);
		refreshView.setRefreshing(true);
		refreshFirstPage();
	}

	public void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		// Loads only when no rows are held, so a recreated view keeps the rows already fetched.
		if (comments.isEmpty())
			refresh();
	}

	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		initData();
	}

	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle bundle)
	{
		View view = layoutInflater.inflate(
				R.layout.act_comment_activity, viewGroup, false);
		this.refreshView = ((PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list));
		// Pulling stays disabled until the first response sets a mode; a view rebuilt over kept
		// rows takes the mode the response gave them.
		this.refreshView.setMode(comments.isEmpty() ? Mode.DISABLED : Mode.PULL_FROM_END);
		refreshView.setOnRefreshListener(this);
		listView = (ListView) this.refreshView.getRefreshableView();
		listView.setOnTouchListener(new CommentTouchListener(this));
		listView.setAdapter(this.adapter);
		listView.setOnScrollListener(new PauseOnScrollListener(AppUtils.getCacheManager(getActivity()),
				false, true));

		this.emptyLayout = ((RelativeLayout) view
				.findViewById(R.id.loadinglayout));
		// The click reloads; CommentEmptyTouchListener consumes ACTION_UP after a drag, so a drag
		// does not also count as a click.
		emptyLayout.setOnClickListener(new CommentClickListener(this));
		emptyLayout.setOnTouchListener(new CommentEmptyTouchListener(this));
		this.emptyIcon = ((ImageView) view.findViewById(R.id.refreshtext));
		this.emptyText = ((TextView) view.findViewById(R.id.progress));
		return view;
	}

	public void onDestroy()
	{
		super.onDestroy();
		cancelRequest();
	}

	final void showEmpty(String text, int imageResId)
	{
		emptyText.setText(text);
		emptyIcon.setImageResource(imageResId);
		// INVISIBLE keeps the list's space in the layout, while hideEmpty removes the empty layout
		// with GONE.
		refreshView.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	final void finishRefresh()
	{
		getHandler().sendEmptyMessage(99);
		refreshView.onRefreshComplete();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase paramRefreshView)
	{
		refreshFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase paramRefreshView)
	{
		loadNextPage();
	}

	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	private void hideEmpty()
	{
		emptyLayout.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
	}

	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
}
