/*
 * Shows one user's feed as a pull-to-refresh timeline list with a floating time bar whose clock
 * hands animate to each bound item's time. onCreate either opens LoginAct with request code 111 or
 * runs initAll and then loadInitialData. initAll must create the HTTP client and views before
 * bindUser, which uses the "key_user" extra and the logged-in user to decide whether this is the
 * viewer's own page and which title and button to show. feedItems is shared by the adapter, the
 * on-disk cache and paging. Each reload cancels the feed request held in pendingRequest before
 * sending a new one.
 */
package com.m1905.dd.mobile.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.DingDingAdapter;
import com.m1905.dd.mobile.library.OnRefreshListener;
import com.m1905.dd.mobile.library.PullToRefreshTimeBarListView;
import com.m1905.dd.mobile.library.RefreshEvent;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.library.timebar.BarPositionListener;
import com.m1905.dd.mobile.library.timebar.TimeBarListView;
import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.HomeAttention;
import com.m1905.dd.mobile.model.LazyListHolder;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.util.AppStorage;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomePageAct extends FragmentActivity implements
		BarPositionListener, OnRefreshListener {
	public static Attention sessionInfo;
	TextView nicknameText;
	TextView subtitleText;
	ImageView coverImage;

	Button followButton;
	CircleImageView avatarImage;
	DisplayOptions imageOptions;
	View headerView;
	String pageTitle;
	private HttpClient httpClient;
	User homeUser;
	private User loginUser;
	private TextView nameLabel;
	Button actionButton;
	private ProgressBar loadingBar;
	PullToRefreshTimeBarListView refreshList;
	TimeBarListView listView;
	DingDingAdapter feedAdapter;
	List feedItems;
	String followState;
	private RelativeLayout barPanel;
	/**
	 * Handle of the latest feed request only; follow and toggle requests are not stored here, so
	 * cancelRequest and onDestroy leave them running.
	 */
	private RequestHandle pendingRequest;
	private RelativeLayout emptyPanel;
	private ImageView emptyIcon;
	private TextView emptyText;
	HomeAttention profile;
	TextView signatureText;

	private Dialog optionsDialog = null;
	/**
	 * Feed endpoint, host plus qa_url, set in initHttp; toggleFollow has a parameter with the same
	 * name that hides this field.
	 */
	private String followUrl = "";
	private String baseUrl = "";

	private final String tag = "HomePageAct";
	Handler handler = new FollowStateHandler(this);
	private boolean loading = false;
	/**
	 * Holds the minute and hour last drawn by onBarItemBound, not angles, so the next animation
	 * starts from the previously shown time.
	 */
	private int lastSecondAngle = 0;
	private int lastHourAngle = 0;

	/**
	 * Six degrees per minute, so minute 15 gives 90°.
	 */
	private float minuteToAngle(int minute) {
		return 6f * minute;
	}

	/**
	 * Rotates about the view centre from the previous minute's angle to the current one in 800 ms,
	 * e.g. 10 to 25 turns 60° to 150°. Fill-after keeps the hand at the end angle once the
	 * animation stops.
	 */
	private RotateAnimation createMinuteRotation(int curMinute, int prevMinute) {
		RotateAnimation glideAnim = new RotateAnimation(
				minuteToAngle(prevMinute), minuteToAngle(curMinute),
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		glideAnim.setFillAfter(true);
		glideAnim.setFillBefore(true);
		glideAnim.setDuration(800);
		return glideAnim;
	}

	/**
	 * Thirty degrees per hour; an hour above 11 just passes a full turn, e.g. 14 gives 420°, which
	 * draws like 60°.
	 */
	private float hourToAngle(int hour) {
		return hour * 30f;
	}

	private RotateAnimation createHourRotation(int curHour, int preHour) {
		RotateAnimation hourAnim = new RotateAnimation(hourToAngle(preHour),
				hourToAngle(curHour), Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		hourAnim.setFillAfter(true);
		hourAnim.setFillBefore(true);
		hourAnim.setDuration(800);
		return hourAnim;
	}

	/**
	 * Inserts the value into the fmt_personal_profile format, or "--" when it is null or empty.
	 */
	private String formatOrDash(String value) {
		return String.format(this.getString(R.string.fmt_personal_profile),
				TextUtils.isEmpty(value) ? "--" : value);
	}

	/**
	 * Uses the cache first and asks for the first page only when the cache left the list empty;
	 * onResume still sends its own first-page reload afterwards.
	 */
	private void loadInitialData() {
		restoreFeedCache();
		if (feedItems.isEmpty())
			reloadFeed("");
	}

	void showEmptyState(String text, int id) {
		emptyText.setText(text);
		emptyIcon.setImageResource(id);
		if (emptyPanel.getVisibility() == View.GONE)
			emptyPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * The dialog is built on the first call only, so later calls show it with the ids passed the
	 * first time.
	 */
	void showOptionsDialog(String strUserId, String strFollowId,
			int iType) {
		initOptionsDialog(strUserId, strFollowId, iType);
		this.optionsDialog.show();
	}

	/**
	 * Uses a fresh client, so the request is not tied to httpClient or pendingRequest;
	 * UserInfoCallback receives the viewer's id.
	 */
	private void followUser(String userId, String followId, String followUname) {
		HttpClient httpClient = new HttpClient();
		UserInfoCallback cb = new UserInfoCallback(HomePageAct.this,
				userId);
		String url = getString(R.string.host)
				+ getString(R.string.dingding_friend_url);
		RequestParams params = new RequestParams();
		params.put("userid", userId);
		params.put("followid", followId);
		params.put("followuname", followUname);
		params.putAll(((AppContext) getApplicationContext())
				.getHeaders(getApplicationContext()));
		httpClient.request(HttpMethod.POST, url, params, cb);
	}

	private void cancelRequest() {
		if (pendingRequest != null)
			pendingRequest.cancel(true);
	}

	/**
	 * Steps in this order: hide the empty panel, show the spinner, drop the previous feed request,
	 * then send the new one. An empty weiboId means the first page.
	 */
	private void reloadFeed(String weiboId) {
		hideEmptyPanel();
		showLoading();
		cancelRequest();
		requestFeed(weiboId);
	}

	private void initOptionsDialog(final String userId,
			final String strFollowId, final int iType) {
		// Listeners capture the ids of this first call; the dialog is then reused as is.
		if (optionsDialog == null) {
			LayoutInflater local = LayoutInflater.from(this);
			View parent = local.inflate(R.layout.view_rightup_options, null);
			Button remarkBtn = (Button) parent.findViewById(R.id.view_remark);
			Button cancelFollowBtn = (Button) parent
					.findViewById(R.id.view_cancel_follow);
			Button closePaneBtn = (Button) parent.findViewById(R.id.cancle);
			remarkBtn.setOnClickListener(new RemarkClickListener(this, strFollowId));
			cancelFollowBtn.setOnClickListener(new UnfollowAndRefreshListener(
					this, userId));
			closePaneBtn.setOnClickListener(new HidePanelClickListener(this));
			optionsDialog = new Dialog(this, R.style.dialog_expand);
			optionsDialog.setContentView(parent);

			Window win = optionsDialog.getWindow();
			win.setWindowAnimations(R.style.view_rightup_anim);
			win.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * bindUser writes to feedAdapter, actionButton and nameLabel, so findBasicViews and initList
	 * must run before it.
	 */
	private void initAll() {
		initHttp();
		findBasicViews();
		initList();
		bindUser();
	}

	/**
	 * With no usable home user it only hides the spinner. Otherwise it identifies the page owner
	 * by space_userid, falling back to uname, pages with weibo_id "0" for the first page or the
	 * last item's id, and asks for 10 items.
	 */
	private void requestFeed(String weiboId) {
		User user = ((AppContext) getApplicationContext()).getUser();
		if (homeUser == null
				|| (TextUtils.isEmpty(homeUser.getUserId()) && TextUtils
						.isEmpty(homeUser.getUname()))) {
			hideLoading();
		} else {
			RequestParams params = new RequestParams();
			if (TextUtils.isEmpty(homeUser.getUserId()))
				params.put("uname", homeUser.getUname());
			else
				params.put("space_userid", homeUser.getUserId());
			params.put("userid", user.getUserId());
			if (TextUtils.isEmpty(weiboId))
				params.put("weibo_id", String.valueOf(0));
			else
				params.put("weibo_id", weiboId);
			params.put("ps", "10");
			params.putAll(((AppContext) getApplicationContext())
					.getHeaders(HomePageAct.this));
			// Storing the handle lets the next reloadFeed cancel this page; FriendListCallback
			// gets weiboId so it can tell the first page from a later one.
			pendingRequest = httpClient.request(HttpMethod.POST, followUrl,
					params, new FriendListCallback(this, weiboId));
		}
	}

	/**
	 * Does nothing unless a logged-in user with an id exists. The handle is not kept in
	 * pendingRequest, so a later reloadFeed does not cancel this request.
	 */
	final void toggleFollow(final String followUrl, final String strFollowId,
			final int iType) {
		User user = ((AppContext) getApplicationContext()).getUser();
		if (user != null && !TextUtils.isEmpty(user.getUserId())) {
			RequestParams params = new RequestParams();
			params.putAll(((AppContext) getApplicationContext())
					.getHeaders(getApplicationContext()));
			params.put("userid", user.getUserId());
			params.put("followid", strFollowId);
			params.put("type", String.valueOf(iType));
			FollowRequestCallback cb = new FollowRequestCallback(
					HomePageAct.this, strFollowId, iType);
			httpClient.request(HttpMethod.POST, getString(R.string.host)
					+ getString(R.string.toggle_follow), params, cb);
		}
	}

	private void initHttp() {
		httpClient = new HttpClient();
		followUrl = getString(R.string.host) + getString(R.string.qa_url);
	}

	private void findBasicViews() {
		loadingBar = (ProgressBar) findViewById(R.id.loading_panel);
		findViewById(R.id.back_panel).setOnClickListener(
				new BackClickListener(this));
		actionButton = (Button) findViewById(R.id.right_btn);
		nameLabel = (TextView) findViewById(R.id.middle_label);
		emptyPanel = (RelativeLayout) findViewById(R.id.empty_panel);
		emptyIcon = (ImageView) findViewById(R.id.empty_icon);
		emptyText = (TextView) findViewById(R.id.empty_tip);
	}

	/**
	 * Four outcomes: a bad extra shows a toast and finishes; the viewer's own page, matched by
	 * user id or by name, gets the camera button and item actions; another user triggers
	 * followUser and placeholder images; with no extra, the logged-in user becomes the home user.
	 */
	private void bindUser() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("key_user")) {
			homeUser = (User) bundle.getSerializable("key_user");
			if (homeUser == null
					|| (TextUtils.isEmpty(homeUser.getUserId()) && TextUtils
							.isEmpty(homeUser.getUname()))) {
				AppUtils.showToast(this, "参数错误");
				// finish() does not end this method, so the adapter and button lines below still
				// run.
				finish();
				feedAdapter.setShowActions(false);
				actionButton.setVisibility(View.GONE);
			} else {
				User curUser = ((AppContext) getApplicationContext()).getUser();
				if (!TextUtils.isEmpty(homeUser.getUserId()) && curUser != null
						&& homeUser.getUserId().equals(curUser.getUserId())) {
					nameLabel.setText(formatOrDash("我"));
					feedAdapter.setShowActions(true);
					actionButton.setBackgroundResource(R.drawable.m_ddbtn_camera);
					if (actionButton.getVisibility() == View.GONE)
						actionButton.setVisibility(View.VISIBLE);
					actionButton
							.setOnClickListener(new PublishButtonClickListener(
									this));
				} else if (!TextUtils.isEmpty(homeUser.getUname())
						&& curUser != null
						&& homeUser.getUname().equals(curUser.getUname())) {
					nameLabel.setText(formatOrDash("我"));
					feedAdapter.setShowActions(true);
					actionButton.setBackgroundResource(R.drawable.m_ddbtn_camera);
					if (actionButton.getVisibility() == View.GONE)
						actionButton.setVisibility(View.VISIBLE);
					actionButton.setOnClickListener(new PublishFabClickListener(
							this));
				} else if (!TextUtils.isEmpty(homeUser.getUserId())
						&& curUser != null
						&& !homeUser.getUserId().equals(curUser.getUserId())) {
					String userId = curUser.getUserId();
					String followId = homeUser.getUserId();
					String followUname = homeUser.getUname();
					System.out.println(followUname + followId + userId);
					nameLabel.setText(formatOrDash(homeUser.getUname()));
					feedAdapter.setShowActions(false);
					imageOptions = new DisplayOptions();
					imageOptions
							.setLoadingImage(getResources().getDrawable(
								R.drawable.pic_qtwyt_default));
					imageOptions.setErrorImage(getResources().getDrawable(
								R.drawable.pic_qtwyt_default));
					followUser(userId, followId, followUname);
				} else if (TextUtils.isEmpty(homeUser.getUserId())
						&& curUser != null
						&& !TextUtils.isEmpty(homeUser.getUname())) {
					String userId = curUser.getUserId();
					String followId = homeUser.getUserId();
					String followUname = homeUser.getUname();
					nameLabel.setText(formatOrDash(homeUser.getUname()));
					feedAdapter.setShowActions(false);
					imageOptions = new DisplayOptions();
					imageOptions
							.setLoadingImage(getResources().getDrawable(
								R.drawable.pic_qtwyt_default));
					imageOptions.setErrorImage(getResources().getDrawable(
								R.drawable.pic_qtwyt_default));
					followUser(userId, followId, followUname);
				} else {
					nameLabel.setText(formatOrDash(homeUser.getUname()));
					feedAdapter.setShowActions(false);
					actionButton.setBackgroundResource(R.drawable.title_return_normal);
				}
			}
		} else {
			// Without an extra the page shows the logged-in user; if that user has neither id nor
			// name the activity finishes, but the camera button is still set up below.
			homeUser = ((AppContext) getApplicationContext()).getUser();
			if (homeUser != null
					&& (!TextUtils.isEmpty(homeUser.getUserId()) || !TextUtils
							.isEmpty(homeUser.getUname()))) {
				nameLabel.setText(formatOrDash("我"));
			} else {
				AppUtils.showToast(this, "账户已过期,请先登录");
				finish();
			}
			feedAdapter.setShowActions(true);
			actionButton.setBackgroundResource(R.drawable.m_ddbtn_camera);
			if (actionButton.getVisibility() == View.GONE)
				actionButton.setVisibility(View.VISIBLE);
			actionButton
					.setOnClickListener(new PublishMenuClickListener(this));
		}
	}

	final void dismissDialog() {
		if (this.optionsDialog != null && this.optionsDialog.isShowing())
			this.optionsDialog.dismiss();
	}

	private void initList() {
		headerView = View.inflate(this, R.layout.view_content_hp, null);
		barPanel = (RelativeLayout) findViewById(R.id.face_wrapper);
		feedItems = new ArrayList();
		feedAdapter = new DingDingAdapter(this,
				getSupportFragmentManager(), feedItems);
		// Pull-down only at first; restoreFeedCache switches to both directions once items exist.
		refreshList = (PullToRefreshTimeBarListView) findViewById(R.id.content_wrapper);
		refreshList.setMode(RefreshMode.PULL_FROM_START);
		refreshList.setOnRefreshListener(this);
		listView = (TimeBarListView) refreshList.getRefreshableView();
		listView.setDividerHeight(0);
		listView.setAdapter(feedAdapter);
		listView.setOnItemClickListener(new DingDingItemClickListener2(this));
		listView.setOnBarPositionChangedListener(this);
		listView.setBarPanel(barPanel);
	}

	private void showLoading() {
		loadingBar.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingBar.setVisibility(View.GONE);
		refreshList.onRefreshComplete();
	}

	private void hideEmptyPanel() {
		if (emptyPanel.getVisibility() == View.VISIBLE)
			emptyPanel.setVisibility(View.GONE);
	}

	/**
	 * Saves only the viewer's own page, where both ids exist and match. Id 42 gives the key
	 * "hp_42_key", the same key restoreFeedCache reads.
	 */
	private void saveFeedCache() {
		User curUser = ((AppContext) getApplicationContext()).getUser();
		if (homeUser == null
				|| curUser == null
				|| TextUtils.isEmpty(homeUser.getUserId())
				|| TextUtils.isEmpty(curUser.getUserId())
				|| !curUser.getUserId().equals(homeUser.getUserId()))
			return;
		String key = "hp_" + homeUser.getUserId() + "_key";
		LazyListHolder cacheObject = new LazyListHolder();
		cacheObject.setKey(key);
		cacheObject.setItems(feedItems);
		AppStorage.cacheObject(this, cacheObject, key);
	}

	/**
	 * Needs a home user id to build the key. An empty cached list leaves feedItems as it is; BOTH
	 * mode turns on pull-up paging only when items exist.
	 */
	private void restoreFeedCache() {
		if (homeUser == null || TextUtils.isEmpty(homeUser.getUserId()))
			return;
		String key = "hp_" + homeUser.getUserId() + "_key";
		if (AppStorage.hasCache(this, key)) {
			LazyListHolder cacheObject = (LazyListHolder) AppStorage.loadCache(
					this, key);
			if (cacheObject != null && !cacheObject.getItems().isEmpty()) {
				feedItems.clear();
				feedItems.addAll(cacheObject.getItems());
			}
			if (feedItems.size() > 0)
				refreshList.setMode(RefreshMode.BOTH);
			else
				refreshList.setMode(RefreshMode.PULL_FROM_START);
		}
	}

	/**
	 * Moves the floating bar by setting its top margin to the offset the list reports.
	 */
	@Override
	public void onBarOffsetChanged(View view, int offset) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) barPanel
				.getLayoutParams();
		layoutParams.setMargins(0, offset, 0, 0);
		barPanel.setLayoutParams(layoutParams);
	}

	/**
	 * List position is one ahead of the feedItems index, e.g. position 3 reads item 2; an
	 * out-of-range position falls back to the current time. Hour is the text before the first
	 * colon and minute the text after it, so "09:05" gives 9 and 5.
	 */
	@Override
	public void onBarItemBound(TimeBarListView listview, int position,
			View view) {
		TextView date = (TextView) view
				.findViewById(R.id.nickname);
		TextView time = (TextView) view.findViewById(R.id.content);
		ImageView minuteAnim = (ImageView) view
				.findViewById(R.id.btn_call);
		ImageView hourAnim = (ImageView) view
				.findViewById(R.id.btn_clock);
		BaseWeibo bs = null;
		String strDate = "";
		String strTime = "";
		int hour = 0;
		int minute = 0;
		if (!feedItems.isEmpty() && (position - 1) >= 0
				&& feedItems.size() > position - 1) {
			bs = (BaseWeibo) feedItems.get(position - 1);
			strDate = StringUtils.formatDate(bs.getCtime());
			strTime = StringUtils.formatTime(bs.getCtime());
			hour = Integer.parseInt(strTime.substring(0,
					strTime.indexOf(":")));
			minute = Integer.parseInt(strTime.substring(strTime
					.indexOf(":") + 1));
		} else {
			strDate = StringUtils.formatDate(System.currentTimeMillis());
			strTime = StringUtils.formatTime(System.currentTimeMillis());
			hour = Integer.parseInt(strTime.substring(0,
					strTime.indexOf(":")));
			minute = Integer.parseInt(strTime.substring(strTime
					.indexOf(":") + 1));
		}
		time.setText(strTime);
		date.setText(strDate);
		// Starts from the last bound time so the hands glide between items instead of jumping from
		// zero.
		minuteAnim.startAnimation(createMinuteRotation(minute,
				lastSecondAngle));
		hourAnim.startAnimation(createHourRotation(hour, lastHourAngle));
		lastSecondAngle = minute;
		lastHourAngle = hour;
	}

	/**
	 * Pull-down always reloads the first page and blocks scrolling while it runs.
	 */
	@Override
	public void onPullDownRefresh(RefreshEvent event) {
		refreshList.setScrollingWhileRefreshingEnabled(false);
		reloadFeed("");
	}

	@Override
	public void onPullUpRefresh(RefreshEvent event) {
		refreshList.setScrollingWhileRefreshingEnabled(true);
		// Paging cursor is the id of the last item, or empty, which means the first page, when the
		// list is empty.
		String str = feedItems.isEmpty() ? "" : ((BaseWeibo) feedItems
				.get(feedItems.size() - 1)).getWeiboId();
		reloadFeed(str);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 107 redraws the list, 110 updates the signature, 111 handles the return from login, and
		// 108 and every other non-cancelled code start a pull-down refresh.
		switch (requestCode) {
		case 107: {
			if (resultCode == RESULT_OK) {
				feedAdapter.notifyDataSetChanged();
			}
			break;
		}
		case 110: {
			if (resultCode == RESULT_OK) {
				// The returned "key_name" becomes the bio; an empty bio shows uname2 as the
				// nickname and clears the signature line.
				String name = data.getExtras().getString("key_name");
				System.out.println(profile.getBio() + "");
				profile.setBio(name);
				if (TextUtils.isEmpty(profile.getBio())) {
					nicknameText.setText(profile.getUname2());
					signatureText.setText("");
				} else {
					signatureText.setText(String.format(
							getString(R.string.fmt_user_signature),
							profile.getUname2()));
					nicknameText.setText(name);
				}
			}
			break;
		}
		case 108: {
			if (resultCode == RESULT_OK) {
				refreshList.setMode(RefreshMode.PULL_FROM_START);
				refreshList.setRefreshing(false);
			}
			break;
		}
		case 111: {
			// 登录返回
			if (((AppContext) getApplicationContext()).getUser() != null) {
				// Same setup as onCreate, now that a login exists; without one the page closes.
				loginUser = ((AppContext) getApplicationContext()).getUser();
				initAll();
				loadInitialData();
			} else {
				finish();
			}
			break;
		}
		default: {
			// Any result other than RESULT_CANCELED triggers a fresh pull-down refresh.
			if (resultCode != RESULT_CANCELED) {
				refreshList.setMode(RefreshMode.PULL_FROM_START);
				refreshList.setRefreshing(false);
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_mydd);
		loginUser = ((AppContext) getApplicationContext()).getUser();
		// Setup waits for the login result under code 111, so views stay unset until then.
		if (loginUser == null)
			startActivityForResult(new Intent(this, LoginAct.class),
					111);
		else {
			initAll();
			loadInitialData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the feed request before saving, so the cached list is the one already shown.
		cancelRequest();
		saveFeedCache();
		dismissDialog();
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
		// Runs on every resume, including right after onCreate, so the first-page request from
		// loadInitialData is cancelled and sent again. It needs the views set up in initAll,
		// which waits for a login.
		if (loginUser != null)
			reloadFeed("");
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}
}
