/*
 * Shows a paged list of activities in a pull-to-refresh list, filtered either by status or as a
 * per-user list (the "all" filter). A popup of radio buttons picks the filter: selectFilter
 * relabels the header, checks the radio and rebuilds the adapter over the shared activities list,
 * then startRefresh or reloadFirstPage resets paging and starts a load. Loads go from
 * loadActivities to requestList, which posts the checked filter and page and keeps the request
 * handle, so each new load and onDestroy cancel the previous one. The "all" filter needs a
 * signed-in user and otherwise opens the login screen with request code 99. onResume and
 * onActivityResult reload when the user changes or a child screen returns a result.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.ResultListAdapter;
import com.m1905.dd.mobile.library.OnRefreshListener;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.library.RefreshEvent;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.image.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesAct extends Activity implements View.OnClickListener,
		OnRefreshListener {
	/**
	 * Page name given to the analytics agent in both onResume and onPause, so each screen start
	 * pairs with an end.
	 */
	private final String pageName = "ActivitiesAct";
	private Button filterButton;
	private TextView filterLabel;
	private ProgressBar progressBar;
	private PopupWindow filterPopup = null;
	private RadioGroup filterGroup;
	private RadioButton allRadio;
	private RadioButton firstRadio;
	private RadioButton secondRadio;
	private RadioButton thirdRadio;
	PullToRefreshListView refreshListView;
	private ListView listView;
	private RelativeLayout emptyView;
	private ImageView emptyImage;
	private TextView emptyText;
	/**
	 * Shared row list: the adapter is built over this same list, so clearing it and calling
	 * notifyDataSetChanged empties the visible rows.
	 */
	List activities;
	ResultListAdapter adapter;

	private HttpClient httpClient;
	/**
	 * Handle of the last request sent, kept so cancelRequest can abort it before a new load or on
	 * destroy; it is not cleared after cancelling.
	 */
	private RequestHandle pendingRequest;
	/**
	 * Within this class it is only ever set to 1; loadNextPage asks for pageIndex + 1.
	 */
	int pageIndex = 1;
	/**
	 * Rebuilt in requestList on every load, because the "all" filter posts to a different endpoint
	 * than the status filters.
	 */
	private String requestUrl = "";
	/**
	 * The user seen at the last load; onResume compares it with the current user to detect a
	 * login, logout or switch of account.
	 */
	private User currentUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before selectFilter, which needs the header label, the popup's radios
		// and the list view; the first filter is then shown and page 1 loaded at once.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_activities);
		initViews();
		selectFilter(R.id.radioFirst);
		startRefresh(true);
	}

	private void initViews() {
		initRequest();
		bindHeaderViews();
		setupListView();
		initFilterPopup();
	}

	private void initRequest() {
		httpClient = new HttpClient();
		requestUrl = getString(R.string.base_url)
				+ getString(R.string.activity_list_api);
	}

	/**
	 * The popup is built only once, and its radios feed onClick. Alpha 180 of 255 makes the panel
	 * translucent, and the background drawable, together with focusable and outside-touchable,
	 * lets a touch outside the popup dismiss it.
	 */
	private void initFilterPopup() {
		if (filterPopup == null) {
			View contentView = LayoutInflater.from(ActivitiesAct.this).inflate(
					R.layout.view_tabbar, null);
			contentView.getBackground().setAlpha(180);
			contentView.setOnClickListener(new ActivitiesClickListener(this));
			filterGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup);
			allRadio = (RadioButton) contentView
					.findViewById(R.id.radioAll);
			allRadio.setOnClickListener(this);
			firstRadio = (RadioButton) contentView
					.findViewById(R.id.radioFirst);
			firstRadio.setOnClickListener(this);
			secondRadio = (RadioButton) contentView
					.findViewById(R.id.radioSecond);
			secondRadio.setOnClickListener(this);
			thirdRadio = (RadioButton) contentView
					.findViewById(R.id.radioThird);
			thirdRadio.setOnClickListener(this);
			filterPopup = new PopupWindow(contentView);
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.setFocusable(true);
			filterPopup.setOutsideTouchable(true);
		}
	}

	/**
	 * Sizes the popup to reach from the bottom of the header row to the bottom of the screen, then
	 * anchors it to the bottom; for example, a 1920-pixel display with the header at y 48 and 96
	 * high gives a height of 1920 - 144 = 1776.
	 */
	private void showFilterPopup() {
		View parentView = (View) filterButton.getParent();
		int[] pos = new int[2];
		parentView.getLocationOnScreen(pos);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		height -= (pos[1] + parentView.getMeasuredHeight());
		filterPopup.setWidth(LayoutParams.MATCH_PARENT);
		filterPopup.setHeight(height);
		filterPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}

	final void hideFilterPopup() {
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
	}

	/**
	 * An unknown id keeps the generic activities label, while checkFilterRadio falls back to the
	 * first radio. showAdapter reads the group's checked id after that, so the radio and the
	 * adapter mode always agree.
	 */
	private void selectFilter(int filterId) {
		int label = R.string.activities;
		switch (filterId) {
		case R.id.radioAll:
			label = R.string.all;
			break;
		case R.id.radioFirst:
			label = R.string.unstart;
			break;
		case R.id.radioSecond:
			label = R.string.registering;
			break;
		case R.id.radioThird:
			label = R.string.activitied;
			break;
		}
		filterLabel.setText(label);
		checkFilterRadio(filterId);
		showAdapter(filterGroup.getCheckedRadioButtonId());
	}

	/**
	 * Any id other than all, second or third checks the first radio.
	 */
	private void checkFilterRadio(int filterId) {
		switch (filterId) {
		case R.id.radioAll:
			allRadio.setChecked(true);
			break;
		case R.id.radioSecond:
			secondRadio.setChecked(true);
			break;
		case R.id.radioThird:
			thirdRadio.setChecked(true);
			break;
		default:
			firstRadio.setChecked(true);
			break;
		}
	}

	private void bindHeaderViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		filterButton = (Button) findViewById(R.id.filterButton);
		filterButton.setBackgroundResource(R.drawable.bg_nav_btn_crop_right);
		filterButton.setOnClickListener(this);
		filterLabel = (TextView) findViewById(R.id.filterLabel);
	}

	private void setupListView() {
		activities = new ArrayList();
		refreshListView = (PullToRefreshListView) findViewById(R.id.listView1);
		refreshListView.setMode(RefreshMode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(this);
		listView = (ListView) refreshListView.getRefreshableView();
		listView.setOnItemClickListener(new ActivitiesItemClickListener(this));
		listView.setOnScrollListener(new PauseOnScrollListener(AppUtils
				.getCacheManager(this), false, true));
		emptyView = (RelativeLayout) findViewById(R.id.emptyView);
		emptyImage = (ImageView) findViewById(R.id.image);
		emptyText = (TextView) findViewById(R.id.text);
	}

	/**
	 * Hides the bar and also ends the pull-to-refresh header; it is package-private so code
	 * outside this class can call it.
	 */
	final void hideProgress() {
		progressBar.setVisibility(View.GONE);
		refreshListView.onRefreshComplete();
	}

	private void toggleFilterPopup() {
		if (filterPopup != null && filterPopup.isShowing()) {
			hideFilterPopup();
		} else {
			showFilterPopup();
		}
	}

	private void hideEmptyView() {
		emptyView.setVisibility(View.GONE);
	}

	void showEmptyView(String text, int image) {
		emptyText.setText(text);
		emptyImage.setImageResource(image);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps a filter to the status parameter: first gives 0, second 1, third 2. "all" and any other
	 * id give -1, but requestList sends no status for "all".
	 */
	private int toStatusIndex(int filterId) {
		int statusIndex = -1;
		switch (filterId) {
		case R.id.radioFirst:
			statusIndex = 0;
			break;
		case R.id.radioSecond:
			statusIndex = 1;
			break;
		case R.id.radioThird:
			statusIndex = 2;
			break;
		}
		return statusIndex;
	}

	/**
	 * Start refresh action to refresh list
	 * 
	 * @param isPulling - Whether to load the first page right away
	 */
	private void startRefresh(boolean isPulling) {
		// Cancels any pending request and empties the list first. With isPulling false, the refresh
		// header hands the load to onPullDownRefresh.
		resetList();
		refreshListView.setMode(RefreshMode.PULL_FROM_START);
		refreshListView.setRefreshing(isPulling);
		if (isPulling) {
			loadFirstPage();
		}
	}

	/**
	 * The adapter is replaced rather than updated, because its row mode depends on the filter. The
	 * list is emptied first, so the new adapter starts blank.
	 */
	private void showAdapter(int filterId) {
		if (activities == null) {
			activities = new ArrayList();
		}
		activities.clear();
		adapter = new ResultListAdapter(this, activities, displayModeOf(filterId));
		listView.setAdapter(adapter);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** The adapter's row mode: all, not started, ongoing and ended take the rbn* modes in order. */
	private static int displayModeOf(int filterId) {
		switch (filterId) {
		case R.id.radioAll:
			return R.id.rbnMyActivities;
		case R.id.radioSecond:
			return R.id.rbnCommentActivities;
		case R.id.radioThird:
			return R.id.rbnOverActivities;
		default:
			return R.id.rbnHotActivities;
		}
	}

	/**
	 * Puts paging back to page 1. The pending request is cancelled before the list is emptied, so
	 * the old filter's load is abandoned first.
	 */
	private void resetList() {
		cancelRequest();
		pageIndex = 1;
		if (activities != null) {
			activities.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	private void reloadFirstPage() {
		startRefresh(false);
	}

	/**
	 * First-page loads turn off scrolling while the header is refreshing; next-page loads leave
	 * scrolling on.
	 */
	private void loadFirstPage() {
		refreshListView.setScrollingWhileRefreshingEnabled(false);
		loadActivities(filterGroup.getCheckedRadioButtonId(), 1);
	}

	private void loadNextPage() {
		refreshListView.setScrollingWhileRefreshingEnabled(true);
		loadActivities(filterGroup.getCheckedRadioButtonId(), pageIndex + 1);
	}

	/**
	 * Send request to get data
	 * 
	 * @param page
	 *            - The page index to load
	 */
	private void loadActivities(int filterId, int page) {
		// The empty view is hidden and the progress bar shown before either branch, so this holds
		// even when the login screen opens instead. currentUser is recorded on every attempt.
		hideEmptyView();
		showProgress();
		cancelRequest();
		currentUser = ((AppContext) getApplicationContext()).getUser();
		if (currentUser == null && filterId == R.id.radioAll) {
			startActivityForResult(new Intent(this, LoginAct.class),
					99);
		} else {
			requestList(filterId, page);
		}
	}

	/**
	 * userid is added only for a signed-in user with a non-empty id. The page size is fixed at 10,
	 * and the callback is told the page. For example, the second filter on page 3 posts status=1,
	 * pi=3, ps=10, movie_class=0.
	 */
	private void requestList(int filterId, int page) {
		RequestParams params = new RequestParams();
		User user = ((AppContext) getApplicationContext()).getUser();
		if (user != null && !TextUtils.isEmpty(user.getUserId())) {
			params.addParam("userid", user.getUserId());
		}
		if (filterId == R.id.radioAll) {
			requestUrl = getString(R.string.base_url)
					+ getString(R.string.activity_user_api);
			params.addParam("chosen", String.valueOf("0"));
		} else {
			requestUrl = getString(R.string.base_url)
					+ getString(R.string.activity_list_api);
			// status comes from the checked radio rather than from filterId; callers pass the
			// checked id, so the two match.
			params.addParam("status", String.valueOf(toStatusIndex(filterGroup
					.getCheckedRadioButtonId())));
		}
		params.addParam("pi", String.valueOf(page));
		params.addParam("ps", String.valueOf("10"));
		params.addParam("movie_class", String.valueOf("0"));
		params.addHeaders(((AppContext) getApplicationContext()).getHeaders(this));
		pendingRequest = httpClient.send(HttpMethod.POST, requestUrl, params,
				new ActivitiesLoadCallback(this, page));
	}

	private void cancelRequest() {
		if (pendingRequest != null) {
			pendingRequest.cancel(true);
		}
	}

	@Override
	public void onPullDownRefresh(RefreshEvent event) {
		loadFirstPage();
	}

	@Override
	public void onPullUpRefresh(RefreshEvent event) {
		loadNextPage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Coming back from login: a signed-in user reloads the current filter. Otherwise the
		// screen switches to the first filter first, because reloading "all" with no user would
		// open login again.
		case 99:
			User user = ((AppContext) getApplicationContext()).getUser();
			if (user != null) {
				startRefresh(true);
			} else {
				selectFilter(R.id.radioFirst);
				startRefresh(true);
			}
			break;
		// 100 reloads only if a user is now signed in; 101, 102 and 104 reload unless the child
		// screen was cancelled.
		case 100:
			user = ((AppContext) getApplicationContext()).getUser();
			if (user != null) {
				reloadFirstPage();
			}
			break;
		case 101:
			if (resultCode != RESULT_CANCELED) {
				reloadFirstPage();
			}
			break;
		case 102:
			if (resultCode != RESULT_CANCELED) {
				reloadFirstPage();
			}
			break;
		case 104:
			if (resultCode != RESULT_CANCELED) {
				reloadFirstPage();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.filterButton:
			toggleFilterPopup();
			break;
		case R.id.radioFirst:
		case R.id.radioSecond:
		case R.id.radioThird:
			// Status filters load page 1 at once through startRefresh(true).
			selectFilter(view.getId());
			hideFilterPopup();
			startRefresh(true);
			break;
		// Unlike the other filters, "all" loads through the refresh header (login first if needed).
		case R.id.radioAll:
			selectFilter(view.getId());
			hideFilterPopup();
			reloadFirstPage();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any in-flight request when the screen goes away.
		cancelRequest();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any change between the user at the last load and the current one sends the screen back
		// to the first filter and reloads. It also clears HomeAct.dialogShown, so the check below
		// does not reload a second time; otherwise a set flag alone triggers one reload and is
		// cleared.
		User user = ((AppContext) getApplicationContext()).getUser();
		if ((currentUser == null && user != null)
				|| (currentUser != null && user == null)
				|| (currentUser != null && user != null && !user.getUserId()
						.equals(currentUser.getUserId()))) {
			int filterId = filterGroup.getCheckedRadioButtonId();
			if (filterId == R.id.radioFirst) {
				reloadFirstPage();
			} else {
				selectFilter(R.id.radioFirst);
				reloadFirstPage();
			}
			HomeAct.dialogShown = false;
		}
		if (HomeAct.dialogShown) {
			HomeAct.dialogShown = false;
			reloadFirstPage();
		}
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}
}
