/*
 * Lets the user pick a film or person: a poster grid is filled from the hot list endpoint, and
 * search results from the search endpoint fill a text list, with showListPanel and showGridPanel
 * switching which panel is visible. onCreate fetches the input method service, runs initViews to
 * build URLs, title bar, grid and list, then calls resetSearch to load the hot list. Listener and
 * callback classes call back into the package-private methods here. Hot list and search each keep
 * their own request handle, so either can be cancelled alone, and onDestroy cancels both.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.PosterGridAdapter;
import com.m1905.dd.mobile.adapter.TextPairAdapter;
import com.m1905.dd.mobile.model.RelationFilm;
import com.m1905.dd.mobile.ui.SearchFilmEditText;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HotVideoAct extends Activity {
	private HttpClient httpClient;
	private TextView titleText;
	private Button confirmButton;
	private ProgressBar loadingBar;
	SearchFilmEditText searchEdit;
	private InputMethodManager inputMethodManager;
	GridView resultGrid;
	PosterGridAdapter gridAdapter;
	List gridItems;
	private RelativeLayout gridPanel;
	private RelativeLayout listPanel;
	ListView resultList;
	List listItems;
	TextPairAdapter listAdapter;
	RelativeLayout emptyPanel;
	ImageView emptyIcon;
	TextView emptyText;
	RelativeLayout retryPanel;
	ImageView retryIcon;
	TextView retryText;
	/**
	 * Latest hot list request; loadFeed cancels it before sending another.
	 */
	private RequestHandle feedRequest;
	/**
	 * Latest search request; searchFilms does not cancel an earlier one itself,
	 * cancelSearchRequest does.
	 */
	private RequestHandle searchRequest;
	private String feedUrl = "";
	private String searchUrl = "";

	private final String tag = "HotVideoAct";
	/**
	 * Shared with PosterGridAdapter so the adapter can post messages to HotVideoRefreshHandler.
	 */
	private Handler handler = new HotVideoRefreshHandler(this);

	private void cancelFeedRequest() {
		if (this.feedRequest != null)
			this.feedRequest.cancel(true);
	}

	final void cancelSearchRequest() {
		if (this.searchRequest != null)
			this.searchRequest.cancel(true);
	}

	private void initViews() {
		// URLs and client come first because resetSearch, called right after initViews, sends a
		// request.
		initUrls();
		initTitleBar();
		initGrid();
		initList();
	}

	private void initList() {
		listPanel = (RelativeLayout) findViewById(R.id.list_panel);
		retryPanel = (RelativeLayout) findViewById(R.id.retry_panel);
		retryIcon = (ImageView) findViewById(R.id.empty_icon);
		retryText = (TextView) findViewById(R.id.empty_text);
		retryPanel.setOnClickListener(new HotVideoRefreshClickListener(this));
		listItems = new ArrayList();
		listAdapter = new TextPairAdapter(this, listItems);
		resultList = (ListView) findViewById(R.id.vlist);
		resultList.setAdapter(listAdapter);
		resultList.setOnItemClickListener(new HotVideoItemClickListener(
				this));
		resultList.setOnScrollListener(new HotVideoScrollListener(
				this));
	}

	private void initUrls() {
		httpClient = new HttpClient();
		feedUrl = getString(R.string.host) + getString(R.string.hot_url);
		searchUrl = getString(R.string.host)
				+ getString(R.string.dd_search_url);
	}

	private void initTitleBar() {
		loadingBar = (ProgressBar) findViewById(R.id.loading_panel);
		findViewById(R.id.back_panel).setOnClickListener(
				new HotVideoBackClickListener(this));
		confirmButton = (Button) findViewById(R.id.right_btn);
		confirmButton.setBackgroundResource(R.drawable.m_button_publish);
		confirmButton.setOnClickListener(new HotVideoDoneClickListener(this));
		this.titleText = (TextView) this.findViewById(R.id.middle_label);
		this.titleText.setText("选择影片或影人");
	}

	private void initGrid() {
		gridPanel = (RelativeLayout) findViewById(R.id.grid_panel);
		gridItems = new ArrayList();
		this.searchEdit = (SearchFilmEditText) findViewById(R.id.search_layout);
		this.searchEdit.getEdt().setHint("输入想搜索的影片或影人");
		this.searchEdit.getEdt().setHintTextColor(
				this.getResources().getColor(R.color.dim_gray));
		// Caps the search text at 30 characters.
		InputFilter[] filter = { new InputFilter.LengthFilter(30) };
		this.searchEdit.getEdt().setFilters(filter);
		this.searchEdit.getEdt().setCursorVisible(true);
		this.searchEdit.getEdt().setHintTextColor(
				getResources().getColor(R.color.dim_gray));
		this.searchEdit.getEdt().setTextColor(
				getResources().getColor(R.color.dim_gray));
		this.searchEdit.getEdt().addTextChangedListener(
				new SearchTextWatcher(this, 1));
		this.searchEdit.getEdt().setOnFocusChangeListener(
				new SearchFocusListener(this));
		emptyPanel = (RelativeLayout) findViewById(R.id.empty_tag).findViewById(
				R.id.empty_panel);
		emptyIcon = (ImageView) findViewById(R.id.empty_tag).findViewById(
				R.id.empty_icon);
		emptyText = (TextView) findViewById(R.id.empty_tag).findViewById(
				R.id.empty_text);
		emptyPanel.setOnClickListener(new HotVideoActionClickListener(this));
		resultGrid = (GridView) findViewById(R.id.ggrid);
		int screenWidth = AppUtils.getScreenWidth(this);
		int colSpace = getResources().getDimensionPixelSize(R.dimen.accent_space);
		// Screen width minus four gaps split over three columns, e.g. 1080 px with 12 px gaps
		// gives (1080 − 48) / 3 = 344 px.
		int columnWidth = Math.round((screenWidth - 4 * colSpace) / 3F);
		resultGrid.setColumnWidth(columnWidth);
		gridAdapter = new PosterGridAdapter(this, this.handler,
				gridItems);
		Bundle bundle = getIntent().getExtras();
		// A film passed in as "key_value" is marked as the current selection in the grid.
		if ((bundle != null) && bundle.containsKey("key_value")) {
			RelationFilm movie = (RelationFilm) bundle
					.getSerializable("key_value");
			gridAdapter.setSelectedItem(movie);
		}
		resultGrid.setAdapter(gridAdapter);
		resultGrid.setOnItemClickListener(new HotVideoNoopItemClickListener(
				this));
	}

	/**
	 * Cancels the running hot list request, hides the empty panel and keyboard, shows the spinner
	 * and reloads the hot list.
	 */
	final void resetSearch() {
		cancelFeedRequest();
		emptyPanel.setVisibility(View.GONE);
		hideKeyboard();
		showLoading();
		loadFeed();
	}

	/**
	 * Needs inputMethodManager, which onCreate sets before any view is built.
	 */
	final void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
				0);
	}

	final void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingBar.setVisibility(View.GONE);
	}

	private void loadFeed() {
		cancelFeedRequest();
		requestFeed();
	}

	private void requestFeed() {
		RequestParams params = new RequestParams();
		params.putAll(((AppContext) getApplicationContext()).getHeaders(this));
		this.feedRequest = httpClient.request(HttpMethod.POST, feedUrl, params,
				new HotVideoListCallback(this));
	}

	final void searchFilms() {
		RequestParams params = new RequestParams();
		params.putAll(((AppContext) getApplicationContext()).getHeaders(this));
		// Sends the current search box text as the "q" parameter along with the app headers.
		params.put("q", searchEdit.getEditTextContent());
		this.searchRequest = httpClient.request(HttpMethod.POST, searchUrl,
				params, new HotVideoPageCallback(this));
	}

	final void showListPanel() {
		listPanel.setVisibility(View.VISIBLE);
		gridPanel.setVisibility(View.GONE);
	}

	final void showGridPanel() {
		listPanel.setVisibility(View.GONE);
		gridPanel.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_dialog_search_slide);
		// Must be set before resetSearch, which hides the keyboard through it.
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		initViews();
		resetSearch();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelFeedRequest();
		cancelSearchRequest();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					hideKeyboard();
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
