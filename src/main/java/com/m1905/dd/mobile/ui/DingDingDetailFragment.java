/*
 * Shows pages of comments on the weibo set through setWeibo, 12 per page, in a pull-to-refresh
 * list with an empty layout. refresh() and pull-down load page 1, and pull-up loads page + 1,
 * through loadPage. loadPage hides the empty layout, posts message 1, cancels the previous request
 * and POSTs with a CommentLoadCallback for that page; finishRefresh posts message 2. The host must
 * be a DingDingDetailAct, stored in onAttach before onCreate and onCreateView use it. setWeibo
 * must come before onCreateView, which hands the weibo to the adapter, and before any request.
 */
package com.m1905.dd.mobile.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.m1905.dd.mobile.adapter.CommentAdapter2;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.library.OnRefreshListener2;
import com.m1905.dd.mobile.library.PullToRefreshBase;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.image.PauseOnScrollListener;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DingDingDetailFragment extends HandlerFragment implements
		OnRefreshListener2
{
	DingDingDetailAct activity;
	public CommentAdapter2 adapter;
	PullToRefreshListView refreshView;
	int page = 1;
	ListView listView;
	List items;
	float downX = 0.0F;
	float downY = 0.0F;
	private RequestHandle request;
	private BaseWeibo weibo;
	private RefreshReceiver receiver;
	private RelativeLayout emptyLayout;
	private ImageView emptyIcon;
	private TextView emptyText;
	private View rootView;
	private Handler handler2;

	/**
	 * The system recreates a fragment through this empty constructor, which leaves handler2 null
	 * for the adapter.
	 */
	public DingDingDetailFragment()
	{
	}

	public DingDingDetailFragment(Handler handler2)
	{
		this.handler2 = handler2;
	}

	/**
	 * Cancelling before requestComments matters because the new request overwrites the stored
	 * handle.
	 */
	private void loadPage(int page)
	{
		hideEmpty();
		sendLoadingMessage();
		cancelRequest();
		requestComments(page);
	}

	final void showEmpty(String emptyText, int emptyIcon)
	{
		this.emptyText.setText(emptyText);
		this.emptyIcon.setImageResource(emptyIcon);
		// INVISIBLE keeps the list's space, while hideEmpty uses GONE for the empty layout.
		refreshView.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The current user's id is always sent as userid, together with page index pi and size 12. The
	 * callback keeps the page it was made for.
	 */
	private void requestComments(int page)
	{
		User user = ((AppContext) activity.getApplicationContext()).getUser();
		HttpClient client = new HttpClient();
		CommentLoadCallback callback = new CommentLoadCallback(this, page);
		RequestParams params = new RequestParams();
		params.add("weibo_id", getWeibo().getWeiboId());
		params.add("userid", user.getUserId());
		params.add("pi", String.valueOf(page));
		params.add("ps", String.valueOf(12));
		params.addHeaders(((AppContext) activity.getApplicationContext())
				.getHeaders(activity));
		this.request = client
				.send(HttpMethod.POST,
						activity.getString(R.string.host_one)
								+ activity.getString(R.string.method_weibo_comment),
						params, callback);
	}

	private void resetList()
	{
		// Resets to page 1 so the next pull-up asks for page 2; the null checks cover calls made
		// before onCreate.
		page = 1;
		if (items != null)
			items.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	private void refreshFirstPage()
	{
		refreshView.setScrollingWhileRefreshingEnabled(false);
		loadPage(1);
	}

	private void hideEmpty()
	{
		emptyLayout.setVisibility(View.GONE);
		refreshView.setVisibility(View.VISIBLE);
	}

	private void sendLoadingMessage()
	{
		getHandler().sendEmptyMessage(1);
	}

	final void finishRefresh()
	{
		getHandler().sendEmptyMessage(2);
		refreshView.onRefreshComplete();
	}

	private void cancelRequest()
	{
		if (request != null)
			request.cancel(true);
	}

	private void loadNextPage()
	{
		refreshView.setScrollingWhileRefreshingEnabled(true);
		loadPage(page + 1);
	}

	public BaseWeibo getWeibo()
	{
		return weibo;
	}

	public void setWeibo(BaseWeibo weibo)
	{
		this.weibo = weibo;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase paramRefreshView)
	{
		refreshFirstPage();
	}

	/**
	 * Called by DingDingClickListener and by onActivityCreated when no rows are held. It needs
	 * refreshView, so it only works after onCreateView.
	 */
	public void refresh()
	{
		resetList();
		refreshView.setMode(Mode.PULL_FROM_START);
		refreshView.setRefreshing(true);
		refreshFirstPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase paramRefreshView)
	{
		loadNextPage();
	}

	public void onActivityCreated(Bundle paramBundle)
	{
		super.onActivityCreated(paramBundle);
		// Loads only when no rows are held, so a rebuilt view keeps the rows already fetched.
		if (items.isEmpty())
			refresh();
	}

	/**
	 * The receiver is registered on this activity here and unregistered in onDetach; the two
	 * must stay paired.
	 */
	public void onAttach(Activity activity)
	{
		// Android calls onAttach before onCreate, so activity is set by the time the adapter is
		// built. A host that is not a DingDingDetailAct fails this cast.
		this.activity = ((DingDingDetailAct) activity);
		receiver = new RefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.commentFragment");
		// The receiver listens for the com.commentFragment action until onDetach unregisters it.
		activity.registerReceiver(receiver, filter);
		super.onAttach(activity);
	}

	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		items = new ArrayList();
		adapter = new CommentAdapter2(activity, this.items, handler2);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle bundle)
	{
		// Inflated with no parent, so layout_ attributes on the root tag are ignored.
		rootView = inflater.inflate(R.layout.fragment_dingding_detail, null);
		this.refreshView = ((PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_comment_list));
		// Pulling stays disabled until a response sets a mode; a view rebuilt over kept rows
		// takes the mode the response gave them.
		refreshView.setMode(items.isEmpty() ? Mode.DISABLED : Mode.PULL_FROM_END);
		refreshView.setOnRefreshListener(this);
		listView = (ListView) refreshView.getRefreshableView();
		DingDingTouchListener touchListener = new DingDingTouchListener(
				DingDingDetailFragment.this);
		listView.setOnTouchListener(touchListener);
		adapter.setListener(weibo);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new PauseOnScrollListener(AppUtils.getCacheManager(activity),false,true));
		emptyLayout = ((RelativeLayout) rootView
				.findViewById(R.id.loadinglayout));
		emptyLayout.setOnClickListener(new DingDingClickListener(this));
		// The click reloads. DingDingEmptyTouchListener consumes ACTION_UP after a downward drag,
		// so that gesture posts message 0 instead.
		emptyLayout.setOnTouchListener(new DingDingEmptyTouchListener(this));
		emptyIcon = ((ImageView) rootView.findViewById(R.id.refreshtext));
		emptyText = ((TextView) rootView.findViewById(R.id.progress));
		// Default empty-state text, shown until a response calls showEmpty with its own text.
		emptyText.setText("快抢沙发吧！");
		return this.rootView;
	}

	@Override
	public void onDetach()
	{
		// activity is the same one the receiver was registered on in onAttach.
		activity.unregisterReceiver(receiver);
		super.onDetach();
	}

}
