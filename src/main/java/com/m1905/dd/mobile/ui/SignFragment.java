/*
 * Paged list of users signed in to one activity, identified by actId, which is read when each
 * request is sent. Every load follows one path: hideEmptyState, handler message 100, cancelling
 * any pending request, then a POST whose reply goes to SignListCallback along with its page
 * number. When no rows exist, the list is hidden and a clickable empty view takes its place. A tap
 * on the empty view reloads from the start, and a downward drag on it, or on the list at its top,
 * sends handler message 0. Pulling up loads the next page.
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

import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.image.PauseOnScrollListener;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.UserListAdapter2;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.library.OnRefreshListener2;
import com.m1905.dd.mobile.library.PullToRefreshBase;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到列表页面Fragment.
 */
public class SignFragment extends HandlerFragment implements
		OnRefreshListener2 {

	/**
	 * Set by SignListCallback on a successful reply; loadMore asks for page + 1 and resetList sets
	 * it to 1.
	 */
	int page = 1;
	
	/**
	 * Defaults to 0; setActId must run before onActivityCreated for the first request to carry the
	 * right act_id.
	 */
	private int actId;
	List dataList;
	PullToRefreshListView refreshList;
	ListView listView;
	UserListAdapter2 adapter;
	private HttpClient requestClient;
	private RequestHandle pendingRequest;
	private String requestUrl = "";
	// 按下时的位置,用于判断下拉手势
	float touchDownX=0;
	/**
	 * Written on ACTION_DOWN by both touch listeners and read on ACTION_MOVE, so each drag is
	 * measured from its own press point.
	 */
	float touchDownY=0;

	public SignFragment() {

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
	 * 页面数据的处理
	 */
	private void initData() {
		dataList = new ArrayList<>();
		adapter = new UserListAdapter2(this.getActivity(), dataList);
		requestClient = new HttpClient();
		requestUrl = getString(R.string.domain_action)
				+ getString(R.string.url_act_signed_ist);
	}

	private final String pageName = "FragmentSign";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_sign, container, false);

		refreshList = (PullToRefreshListView) v.findViewById(R.id.sign_result_list);

		// Pulling stays off until beginRefresh or a callback picks a mode from the row count; a
		// view rebuilt over kept rows takes that mode again.
		refreshList.setMode(dataList.isEmpty() ? Mode.DISABLED : Mode.PULL_FROM_END);
		refreshList.setOnRefreshListener(this);

		listView = (ListView) refreshList.getRefreshableView();
		// SignListTouchListener never consumes events, so the list still scrolls and pulls
		// normally.
		listView.setOnTouchListener(new SignListTouchListener(this));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new PauseOnScrollListener(AppUtils.getCacheManager(getActivity()), false, true));

		emptyLayout = (RelativeLayout) v.findViewById(R.id.empty_tip_layout);
		// A tap reloads; SignLayoutTouchListener consumes the release of a downward drag so that
		// drag does not also count as a tap.
		emptyLayout.setOnClickListener(new SignRefreshClickListener(this));
		emptyLayout.setOnTouchListener(new SignLayoutTouchListener(this));
		emptyIcon = (ImageView) v.findViewById(R.id.empty_icon);
		emptyText = (TextView) v.findViewById(R.id.empty_text);

		return v;
	}

	private RelativeLayout emptyLayout;
	private ImageView emptyIcon;
	private TextView emptyText;

	/**
	 * The list is made INVISIBLE rather than removed, keeping its layout space while the empty
	 * view shows; package-visible for SignListCallback.
	 */
	final void showEmptyState(String text, int resId) {
		emptyText.setText(text);
		emptyIcon.setImageResource(resId);
		refreshList.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	private void hideEmptyState() {
		emptyLayout.setVisibility(View.GONE);
		refreshList.setVisibility(View.VISIBLE);
	}

	private void loadPage(int pageIndex) {
		hideEmptyState();
		showLoading();
		// The old request is cancelled before requestSignList overwrites pendingRequest, so no
		// earlier handle is lost.
		cancelRequest();
		requestSignList(pageIndex);
	}

	final void finishRefresh() {
		// Called by SignListCallback on both success and failure: posts message 99, then closes
		// the header or footer.
		getHandler().sendEmptyMessage(99);
		refreshList.onRefreshComplete();
	}

	private void showLoading() {

		getHandler().sendEmptyMessage(100);
	}

	private void requestSignList(int page){
				RequestParams p;
				p = new RequestParams();

				// act_id is read through getActId at send time, so a later setActId affects the
				// next request.
				p.addParam("act_id",
						String.valueOf(this.getActId()));
				
				// chosen is fixed at 0 and ps at "10"; pi carries the requested page.
				p.addParam("chosen", String.valueOf(0));
				p.addParam("pi", String.valueOf(page));

				p.addParam("ps", "10");
				User user = ((AppContext) this.getActivity().getApplicationContext()).getUser();
				
				// userid is left out entirely when there is no user or the id is empty.
				if(user !=null && !TextUtils.isEmpty( user.getUserId()))
				{
				
				p.addParam("userid",
						user.getUserId());
				}
				
				p.addHeaders(((AppContext) this.getActivity().getApplicationContext()).getHeaders(this.getActivity()));
				
				pendingRequest = requestClient.send(HttpMethod.POST, this.requestUrl, p, new SignListCallback(this,page));

	}
	
	private void cancelRequest()
	{
		if (pendingRequest != null)
		{
			pendingRequest.cancel(true);
		}
	}

	private void resetList() {

		page =1;
		if (dataList != null) {
			dataList.clear();
		}
		

		if (adapter != null) {
			adapter.notifyDataSetChanged();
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
		super.onDestroy();
		// Cancels the in-flight request when the fragment is destroyed.
		cancelRequest();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		refreshData();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
		loadMore();
	}
	
	private void loadMore()
	{
		// Scrolling stays allowed while a next page loads, but loading page 1 blocks it.
		refreshList.setScrollingWhileRefreshingEnabled(true);
		loadPage(page + 1);
	}
	
	private void refreshData()
	{
		refreshList.setScrollingWhileRefreshingEnabled(false);
		loadPage(1);
	}

	/**
	 * 清空列表并从第一页重新刷新
	 */
	public void beginRefresh() {
		resetList();
		// Pull-from-start is set temporarily so the top header shows while reloading;
		// SignListCallback then sets PULL_FROM_END or DISABLED from the row count.
		refreshList.setMode(Mode.PULL_FROM_START);
		refreshList.setRefreshing(true);
		refreshData();
	}

	public int getActId() {
		return actId;
	}

	/**
	 * Affects only later requests; rows already loaded stay until the next refresh.
	 */
	public void setActId(int actId) {
		this.actId = actId;
	}
}
