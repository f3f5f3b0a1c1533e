/*
 * Shows one event's detail screen from a BaseExercise passed in the intent, and drives its network
 * calls, action buttons, tabs, countdown and share dialog. onCreate takes one of two paths: with
 * an act_id extra it only posts a take-part request; without one it sets up tabs and pager,
 * requests participants, binds the event, starts a once-a-second countdown and asks for the video
 * list. Every request posts form parameters plus headers from AppContext and hands its reply to a
 * callback object built with this screen. Package-private methods such as syncActivityStatus,
 * applyPraiseResult and updateJoinFlag change the shared model and then redraw the screen or
 * message updateHandler. The fields activity, stats, videoInfo and winnerInfo decide what
 * bindActivity and refreshActionArea draw, and onDestroy releases the stored request handles and
 * the timer.
 */
package com.m1905.dd.mobile.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.TextAdapter;
import com.m1905.dd.mobile.model.ActFilm;
import com.m1905.dd.mobile.model.ActInfo;
import com.m1905.dd.mobile.model.ActRelation;
import com.m1905.dd.mobile.model.ActVideo;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.Cinema;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.model.VideoListResponse;
import com.m1905.dd.mobile.share.ShareContent;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 活动详情
 */
public class DetailExerciseAct extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Holds the single button row built by buildActionButtons; refreshActionArea empties it before
	 * adding a new row, and shows or hides the surrounding detailContainer depending on whether a
	 * row exists.
	 */
	private LinearLayout detailContainerList;
	private RelativeLayout detailContainer;
	/**
	 * 请求参数
	 */
	private String actId;

	/**
	 * 内容区域
	 */
	RelativeLayout infoPanel;
	/**
	 * coverLayout is sized in bindContentViews to the screen width and a 600:340 ratio; coverMask
	 * gets a partly transparent background there.
	 */
	private RelativeLayout coverLayout, coverMask;
	private ImageView coverImage;

	/**
	 * header
	 */
	TextView headerTimeText;
	TextView headerStateText;
	private Button shareButton;
	private Button backButton;
	private RelativeLayout loadingLayout;
	private ImageView loadingIcon;
	private TextView loadingText;
	TextView headerTitle;

	private View commentDialogView;

	RelativeLayout bottomBar;

	/**
	 * dialog
	 */
	private Dialog listDialog = null, commentDialog = null;
	private ListView dialogListView;

	/**
	 * Handle of the latest request sent through the shared httpClient. Each send overwrites it
	 * without cancelling the old one, so cancelRequest reaches only the most recent request.
	 */
	private RequestHandle request = null;

	/**
	 * While this is null, bindActivity relabels the reward tab for sort indexes other than 1, and
	 * buildActionButtons uses the literal 发表感言/已发表 labels instead of the resource strings.
	 */
	ActFilm winnerInfo;

	/**
	 * 数据
	 */
	BaseExercise activity;
	/**
	 * startCountdown requests the statistics again while this is null or its code is not 0, and
	 * applyPraiseResult moves its like count together with activity's.
	 */
	ActInfo stats;
	/**
	 * loadVideo requests the list unless this already holds code 0; playVideo reads only its first
	 * item.
	 */
	VideoListResponse videoInfo;
	/**
	 * Created in readIntentExtras, so any request through it needs initViews to have run first;
	 * applyForActivity and loadParticipants create their own clients instead.
	 */
	private HttpClient httpClient;

	View overlay, headerBar;
	ProgressBar progressBar;

	Button playButton1;
	TextView countdownText;
	/**
	 * Timer and task are created together in readIntentExtras, scheduled by startCountdown and
	 * stopped by onDestroy. A java.util.TimerTask can be scheduled only once, so startCountdown
	 * must not run twice for the same task.
	 */
	private Timer countdownTimer = null;
	private TimerTask countdownTask = null;

	/**
	 * 内容区
	 */
	TextView titleView, subtitleView;

	/**
	 * Receives message 1 after the like or attend flag of activity changes.
	 */
	Handler updateHandler = new DetailExerciseHandler(this);

	/**
	 * 详情区域
	 */
	private TextView participantCountText, statusText, titleText, dateText,
			sectionText;
	private RadioGroup tabGroup;
	RadioButton rbSingleTab, tabFirst, tabSecond, rbCommentTab, rbRewardTab;
	private ImageView moreIcon, arrowIcon;
	ViewPager pager;

	/**
	 * Receives message 100 before several requests are sent, -1 after an upward swipe, and 111,
	 * 112 and 113 from onActivityResult.
	 */
	Handler uiHandler = new DetailExerciseUiHandler(this);

	String shareTitle, shareUrl, shareContent;

	/**
	 * Position of the last ACTION_DOWN; dispatchTouchEvent measures each move against it.
	 */
	private float touchStartX = 0;
	private float touchStartY = 0;
	/**
	 * Set during ACTION_MOVE once the gesture qualifies as an upward swipe, read on ACTION_UP,
	 * reset on each ACTION_DOWN.
	 */
	private boolean swiping = false;

	/**
	 * One shared instance for every comment-type button, so rebuilding the row in
	 * buildActionButtons does not create new listeners.
	 */
	private View.OnClickListener primaryClickListener = new CommentScoreClickListener(this);

	/**
	 * One shared instance for every sign-in button that buildActionButtons adds next to a comment
	 * button.
	 */
	private View.OnClickListener secondaryClickListener = new SignInClickListener(this);

	/**
	 * Enlarges the three number groups of a countdown text to 1.5 times size: the part before 天,
	 * the part between 天 and 时, and the part between 时 and 分. For "02天05时30分" the spans cover
	 * indexes 0 to 2, 3 to 5 and 6 to 8. The text must contain all three markers in that order; a
	 * missing one makes indexOf return -1 and leaves an invalid span range.
	 */
	SpannableString dealDateString(String endTime) {
		SpannableString string = new SpannableString(endTime);
		// 计算
		int dayIndex = endTime.indexOf("天");
		string.setSpan(new RelativeSizeSpan((float) 1.5), 0, dayIndex, 33);

		int hourIndex = endTime.indexOf("时");
		string.setSpan(new RelativeSizeSpan((float) 1.5), dayIndex + 1,
				hourIndex, 33);

		int minIndex = endTime.indexOf("分");
		string.setSpan(new RelativeSizeSpan((float) 1.5), hourIndex + 1,
				minIndex, 33);

		return string;
	}

	/**
	 * Splits a count of seconds into days, hours and minutes for a format string. For 90061:
	 * leftDay = 90061 / 86400 = 1, leftHour = 3661 / 3600 = 1, leftMin = 61 / 60 = 1. The (int)
	 * cast applies to time before the division, so the input must fit in an int.
	 */
	String stampToString(long time) {
		int leftDay = (int) time / (60 * 60 * 24);
		int leftHour = (int) (time - leftDay * 24 * 60 * 60) / (60 * 60);
		int leftMin = (int) (time - leftDay * 24 * 60 * 60 - leftHour * 60 * 60) / 60;
		int leftSec = (int) time - leftDay * 24 * 60 * 60 - leftHour * 60 * 60
				- leftMin * 60;

		// Values above 9 are passed as numbers and smaller ones as a string with a leading "0", so
		// 7 becomes "07" and 0 becomes "00".
		return String.format(getString(R.string.str_label_end_time_modify),
				leftDay > 9 ? leftDay : ("0" + leftDay),
				leftHour > 9 ? leftHour : ("0" + leftHour),
				leftMin > 9 ? leftMin : ("0" + leftMin));
	}

	/**
	 * 取消请求
	 */
	private void cancelRequest() {
		// Only the handle held in request is cancelled; pendingRequest has its own method,
		// cancelPendingRequest.
		if (request != null) {
			request.cancel(true);
		}
	}

	/**
	 * 同步活动
	 * 
	 * @param relation
	 */
	void syncActivityStatus(ActRelation relation) {
		// Flags are copied only when a response is present and its code is 0, and a code-0
		// response needs activity to be non-null. refreshActionArea below runs either way, so the
		// row always matches the current model.
		if (relation != null) {
			if (relation.getCode() == 0) {
				activity.setLike(relation.isLike());
				activity.setRecomment(relation.isRecomment());
				activity.setAttend(relation.isAttend());
				activity.setSet(relation.isSet());
				activity.setSignIn(relation.isSign());
				activity.setPrize(relation.isPrize());
			}
		}

		refreshActionArea();
	}

	/**
	 * 
	 * @param object
	 */
	void bindActivity(BaseExercise object) {
		// The object is stored first so refreshActionArea at the end builds buttons for it; with
		// null, buildActionButtons returns null and the button container is hidden.
		activity = object;
		if (activity == null) {
			setBottomBarVisible(false);
			AppUtils.showToast(this, "数据错误");
			setBottomBarVisible(false);
			showErrorState(getString(R.string.str_exercise_network_error),
					R.drawable.no_network);
		} else {
		
			// Without winner info, every sort index except 1 relabels the reward tab.
			if(activity.getSortIndex() != 1 && winnerInfo == null) {
				rbRewardTab.setText("获奖感言");
			}
			
			// 打开底部bar
			hideLoading();
			setBottomBarVisible(true);

			AppUtils.getCacheManager(this).display(coverImage,
					object.getActThumb());

			// Html.fromHtml turns markup and entities in the server strings into plain text; the
			// share title comes from the event title, the share content from the thumbnail value
			// and the share URL from the play URL.
			shareTitle = Html.fromHtml(object.getActTitle()).toString();
			System.out.println(shareTitle);
			shareContent = Html.fromHtml(object.getActThumb()).toString();
			System.out.println(shareContent);
			shareUrl = Html.fromHtml(object.getPlayUrl()).toString();
			System.out.println(shareUrl);

			titleText.setText(shareTitle);
			// Sort indexes 1 and 2 show the movie time string; every other index shows the
			// formatted begin and end dates joined by 至.
			String recomTime = StringUtils
					.formatDate(object.getBeginTime())
					+ "至"
					+ StringUtils.formatDate(object.getEndTime());
			if (object.getSortIndex() == 1 || object.getSortIndex() == 2) {
				dateText.setText(object.getMovieTime());
			} else {
				dateText.setText(recomTime);
			}

			/**
			 * 影院选择
			 */
			List<Cinema> cinemas = (List<Cinema>) object.getLstActCinema();
			// The more icon appears only when there are at least two cinemas; zero, one or a null
			// list hide it.
			if (cinemas != null && cinemas.size() > 1) {
				moreIcon.setVisibility(View.VISIBLE);
			} else {
				moreIcon.setVisibility(View.GONE);
			}

			// The tag carries the bound event to the listener, which is also built with this
			// screen.
			sectionText.setOnClickListener(new ExerciseTagClickListener(this));
			sectionText.setTag(object);
			
			// Falls back to the pick-cinema prompt when the list is null or empty, or when its
			// first entry is null or has no title.
			if (cinemas != null && !cinemas.isEmpty()) {
				Cinema cinema = cinemas.get(0);
				if (cinema != null
						&& !TextUtils.isEmpty(cinema.getCinemaTitle())) {
					sectionText.setText(cinema.getCinemaTitle());
				} else {
					sectionText.setText(R.string.str_label_pick_cinema);
				}
			} else {
				sectionText.setText(R.string.str_label_pick_cinema);
			}

			// Status 2 hides the countdown with INVISIBLE, which keeps its space in the layout,
			// unlike GONE.
			if (activity.getStatus() == 2) {
				countdownText.setVisibility(View.INVISIBLE);
			} else {
				countdownText.setVisibility(View.VISIBLE);
			}

			String participantCount = String.valueOf(activity
					.getVotesNumber());
			// An empty string form of the vote count falls back to "0".
			participantCount = StringUtils.isEmpty(participantCount) ? "0"
					: participantCount;

			participantCountText.setText(participantCount);
			statusText.setText(activity.getShareUrl());
		}

		refreshActionArea();
	}

	/**
	 * Reuses the loading overlay to show a message and icon; hideLoading hides the same layout.
	 */
	void showErrorState(String message, int resId) {
		loadingText.setText(message);
		loadingIcon.setImageResource(resId);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求参加
	 * 
	 * @param actId
	 *            活动id
	 * @param userId
	 *            用户id
	 */
	private void applyForActivity(String actId, String userId) {
		// Only one take-part request is kept in flight: the previous one is cancelled first. This
		// uses its own HttpClient and stores the handle in pendingRequest, not request, so
		// onDestroy cancels it separately.
		cancelPendingRequest();

		HttpClient httpClient = new HttpClient();

		String url = getString(R.string.site_url)
				+ getString(R.string.url_take_part);

		RequestParams params = new RequestParams();
		// userId may be an empty string, since joinActivity passes one when no user is logged in.
		params.addParam("act_id", actId);
		params.addParam("userid", userId);
		params.addHeaders(((AppContext) getApplicationContext())
				.getHeaders(getApplicationContext()));

		pendingRequest = httpClient.send(HttpMethod.POST, url, params,
				new ExerciseLoadCallback(this));
	}

	/**
	 * 设置底部bar的显示
	 * 
	 * @param visible
	 */
	private void setBottomBarVisible(boolean visible) {
		if (visible) {
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 点赞 || 取消点赞
	 * 
	 * @param isAdd
	 *            是否是点赞，true为点赞，false为取消
	 * @param uid
	 *            用户标识
	 */
	private void setPraiseState(boolean isAdd, String uid) {
		// Needs both a loaded event and a non-empty user id; otherwise it shows the failure toast
		// and calls applyPraiseResult with the same isAdd, as praiseCurrentUser does when no user
		// is found.
		if (activity != null && !StringUtils.isEmpty(uid)) {
			RequestParams params = new RequestParams();

			params.addParam("act_id", String.valueOf(activity.getActId()));
			params.addParam("userid", uid);
			// type is 1 to add a like and 0 to remove it; the callback receives isAdd as well, so
			// it knows which change was asked for.
			params.addParam("type", String.valueOf(isAdd ? 1 : 0));
			params.addHeaders(((AppContext) getApplicationContext())
					.getHeaders(DetailExerciseAct.this));

			request = httpClient.send(HttpMethod.POST, getString(R.string.site_url)
					+ getString(R.string.url_add_like), params,
					new OperationCallback(this, isAdd));
		} else {
			AppUtils.showToast(this, "操作失败");
			applyPraiseResult(isAdd);
		}
	}

	private void showShareDialog(boolean showNotification, String imageUrl,
			String shareTitle, String shareUrl, String shareContent) {
		// Title, text, URL and description are set before prepare(); the title URL, callback, site
		// and notification flag are set after it. onClick always passes null for imageUrl, so no
		// image is set from there.
		ShareContent shareUtils = new ShareContent();
		shareUtils.setIcon(R.drawable.share_img_app_thumb,
				getString(R.string.str_title_sign_code)); // 自定义图标和文字
		shareUtils.setTitle(shareTitle);
		// The shared text is the title with the URL appended directly, with no separator.
		shareUtils.setText(shareTitle + shareUrl);
		shareUtils.setUrl(shareUrl);
		shareUtils.setDescription(shareContent);
		shareUtils.prepare();
		shareUtils.setTitleUrl(shareUrl);
		shareUtils.setCallback(new ShareContentSetter(this));
		shareUtils.setSiteUrl(shareUrl);
		shareUtils.setSite(getString(R.string.str_title_sign_code));
		shareUtils.setShowNotification(showNotification);

		if (imageUrl != null) {
			shareUtils.setImageUrl(imageUrl);
		}

		shareUtils.show(this);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		/**
		 * 初始化 header
		 */
		initHeader();

		/**
		 * 加载内容
		 */

		readIntentExtras();

		// onCreate relies on readIntentExtras having filled actId, activity, httpClient and the
		// timer by the time initViews returns, because it picks its path from actId immediately
		// afterwards.
		bindContentViews();
	}

	/**
	 * 请求更新用户状态
	 */
	private void refreshUserStatus(String userId) {
		// Does nothing when the event is not loaded or the id is empty; DataUpdateCallback handles
		// the reply. onActivityResult calls this for request code 100 once a user is logged in.
		if (activity != null && !StringUtils.isEmpty(userId)) {
			RequestParams params = new RequestParams();

			params.addParam("act_id", String.valueOf(activity.getActId()));
			params.addParam("userid", userId);

			params.addHeaders(((AppContext) getApplicationContext())
					.getHeaders(DetailExerciseAct.this));

			request = httpClient.send(HttpMethod.POST, getString(R.string.site_url)
					+ getString(R.string.url_get_exercise_user_status), params,
					new DataUpdateCallback(this));
		}
	}

	/**
	 * uiHandler gets message 100 only when a request is about to be sent; with no logged-in user
	 * the toast shows and applyPraiseResult runs directly.
	 */
	void praiseCurrentUser(boolean isAdd) {
		AppContext context = (AppContext) getApplicationContext();
		User user = context.getUser();
		if (user != null && !StringUtils.isEmpty(user.getUserId())) {
			uiHandler.sendEmptyMessage(100);

			setPraiseState(isAdd, user.getUserId());
		} else {
			AppUtils.showToast(this, "操作失败");
			applyPraiseResult(isAdd);
		}
	}

	void showListDialog(BaseExercise act) {
		if (act != null) {
			List<Cinema> cinema = act.getLstActCinema();

			// An empty cinema list returns without showing anything; the list itself must not be
			// null here.
			if (cinema.isEmpty())
				return;

			// The dialog is built once and reused; each call only replaces the adapter with one
			// over the current cinema list.
			createListDialog();
			dialogListView.setAdapter(new TextAdapter(this, act
					.getLstActCinema()));
			listDialog.show();
		}
	}

	/**
	 * 初始化 header
	 */
	private void initHeader() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);

		View btnShare = findViewById(R.id.btnShare);
		// The share button starts hidden and is shown by initShare, which onCreate calls last.
		btnShare.setVisibility(View.GONE);

		headerTitle = (TextView) findViewById(R.id.exercise_text_head_title);
		headerTitle.setText(R.string.str_exercise_title);
		headerBar = findViewById(R.id.layoutHead);

		headerTimeText = (TextView) findViewById(R.id.textHeadTime);

		headerStateText = (TextView) findViewById(R.id.textHeadState);
		
	}

	/**
	 * Posts only the event id to the end-check URL through the shared client, and
	 * DetailLoadCallback handles the reply. startCountdown calls this when stats is missing or not
	 * code 0; a null event sends nothing.
	 */
	private void submitActivityEnd(BaseExercise act) {
		if (act != null) {
			RequestParams params = new RequestParams();

			params.addParam("act_id", String.valueOf(act.getActId()));
			params.addHeaders(((AppContext) getApplicationContext())
					.getHeaders(DetailExerciseAct.this));

			request = httpClient.send(HttpMethod.POST, getString(R.string.site_url)
					+ getString(R.string.url_check_detail_end), params,
					new DetailLoadCallback(this));
		}
	}

	/**
	 * 取消活动申请报名
	 */
	private void cancelApplication(String userId) {
		// Without a loaded event or user id it shows the failure toast and marks the event as not
		// attended.
		if (activity != null && !StringUtils.isEmpty(userId)) {
			RequestParams params = new RequestParams();

			params.addParam("act_id", String.valueOf(activity.getActId()));
			params.addParam("userid", userId);
			params.addHeaders(((AppContext) getApplicationContext())
					.getHeaders(DetailExerciseAct.this));

			request = httpClient.send(HttpMethod.POST, getString(R.string.site_url)
					+ getString(R.string.url_cancel_act_attend), params,
					new AttendCallback(this));
		} else {
			AppUtils.showToast(this, "操作失败");
			updateJoinFlag(false);
		}
	}

	/**
	 * Sets the like flag to the opposite of isAdd, then moves the like counts in the direction of
	 * the new flag. With isAdd true and 10 likes, like becomes false and activity and stats both
	 * drop to 9; with isAdd false, like becomes true and both rise by 1. activity must be
	 * non-null.
	 */
	void applyPraiseResult(boolean isAdd) {
		activity.setLike(!isAdd);
		
		if (activity.isLike()) {
			activity.setLikeNumber(activity.getLikeNumber() + 1);

			if (stats != null) {
				stats.setLikeNumber(stats.getLikeNumber() + 1);
			}
		} else {
			activity.setLikeNumber(activity.getLikeNumber() - 1);
			if (stats != null) {
				stats.setLikeNumber(stats.getLikeNumber() - 1);
			}
		}
		updateHandler.sendEmptyMessage(1);
	}

	/**
	 * 读取intent参数
	 */
	private void readIntentExtras() {
		// The shared client is created here, so every request through httpClient depends on this
		// method having run.
		httpClient = new HttpClient();

		Bundle intentExtras = getIntent().getExtras();
		if (intentExtras != null) {
			// key_value carries the serialized event and act_id selects the take-part path in
			// onCreate; either may be absent, leaving the field null.
			if (intentExtras.containsKey("key_value")) {
				activity = (BaseExercise) intentExtras.getSerializable("key_value");
			}

			if (intentExtras.containsKey("act_id")) {
				actId = intentExtras.getString("act_id");
			}
		}

		// The timer and its task are only created here; startCountdown schedules the task.
		countdownTimer = new Timer();
		countdownTask = new CountdownTask(this);
	}

	private void showCommentDialog(BaseExercise activity) {
		if (activity != null) {
			createCommentDialog();
			commentDialogView.setTag(activity);
			commentDialog.show();
		}
	}

	/**
	 * A missing user still sends the request, with an empty user id.
	 */
	private void joinActivity(String areaId) {
		AppContext context = (AppContext) getApplicationContext();
		User user = context.getUser();
		if (user != null) {
			applyForActivity(areaId, user.getUserId());
		} else {
			applyForActivity(areaId, "");
		}
	}

	/**
	 * activity must be non-null; only the attend flag changes before message 1 goes to
	 * updateHandler.
	 */
	void updateJoinFlag(boolean joinResult) {
		activity.setAttend(joinResult);
		updateHandler.sendEmptyMessage(1);
	}

	/**
	 * 初始化详情视图
	 */
	private void bindContentViews() {
		bottomBar = (RelativeLayout) findViewById(R.id.detail_exercise_bottom);

		infoPanel = (RelativeLayout) findViewById(R.id.detail_exercise_content);

		/*
		 * 封面区域
		 */
		coverLayout = (RelativeLayout) infoPanel
				.findViewById(R.id.detail_exercise_layout_cover);
		// The cover is as wide as the screen with a 600:340 ratio: a screen 1080 pixels wide gives
		// a height of round(1080 × 340 / 600f) = 612.
		ViewGroup.LayoutParams coverParams = coverLayout.getLayoutParams();
		coverParams.width = AppUtils.getScreenWidth(DetailExerciseAct.this);
		coverParams.height = Math.round(AppUtils.getScreenWidth(this) * 340
				/ 600f);
		coverLayout.setLayoutParams(coverParams);

		coverImage = (ImageView) findViewById(R.id.detail_exercise_img_cover);
		playButton1 = (Button) findViewById(R.id.detail_exercise_btn_play);
		playButton1.setOnClickListener(this);
		playButton1.setVisibility(View.GONE);

		coverMask = (RelativeLayout) findViewById(R.id.detail_exercise_layout_note);
		// setAlpha takes 0 to 255, so 0x64 (100) makes the mask background about 39% opaque.
		coverMask.getBackground().setAlpha(0x64);

		countdownText = (TextView) findViewById(R.id.detail_exercise_text_time);

		/**
		 * 遮罩
		 */
		overlay = (View) findViewById(R.id.detail_exercise_view_overlay);

		/*
		 * 活动标题
		 */
		titleView = (TextView) findViewById(R.id.detail_exercise_title);

		/*
		 * 活动副标题
		 */
		subtitleView = (TextView) findViewById(R.id.detail_exercise_subtitle);

		/*
		 * 标题
		 */
		titleText = (TextView) findViewById(R.id.detail_exercise_text_title);

		/*
		 * 日期选择
		 */
		dateText = (TextView) findViewById(R.id.detail_exercise_text_date_value);

		/**
		 * 电影院选择
		 */
		sectionText = (TextView) findViewById(R.id.detail_exercise_text_cinema_value);
		moreIcon = (ImageView) findViewById(R.id.detail_exercise_img_more);

		/*
		 * 箭头
		 */
		arrowIcon = (ImageView) findViewById(R.id.detail_exercise_arrow);
		arrowIcon.setVisibility(View.GONE);

		/*
		 * 统计信息
		 */
		LinearLayout statisticsGroup = (LinearLayout) findViewById(R.id.detail_exercise_statistics_group);

		// Inflated with no parent, so the layout attributes on its root are ignored; it is then
		// added to the statistics group.
		View statisticsLayout = LayoutInflater.from(this).inflate(
				R.layout.detail_exercise_statistics_layout, null);

		participantCountText = (TextView) statisticsLayout
				.findViewById(R.id.detail_exercise_text_value);
		statusText = (TextView) statisticsLayout
				.findViewById(R.id.detail_exercise_text_label);

		statisticsGroup.addView(statisticsLayout);

		/**
		 * tab 部分
		 */
		tabGroup = (RadioGroup) findViewById(R.id.detail_exercise_rgp_tab_group);

		tabFirst = (RadioButton) findViewById(R.id.detail_exercise_rdo_tab_first);
		tabSecond = (RadioButton) findViewById(R.id.detail_exercise_rdo_tab_second);

		rbCommentTab = (RadioButton) findViewById(R.id.detail_exercise_rdo_tab_comment);
		rbRewardTab = (RadioButton) findViewById(R.id.detail_exercise_rdo_tab_reward);
		rbSingleTab = (RadioButton) findViewById(R.id.detail_exercise_rdo_tab_intro);

		pager = (ViewPager) findViewById(R.id.detail_exercise_pager);

		/**
		 * 底部按钮
		 */
		detailContainer = (RelativeLayout) findViewById(R.id.detail_exercise_detail_container);
		detailContainerList = (LinearLayout) findViewById(R.id.detail_exercise_table_group);

		loadingLayout = (RelativeLayout) findViewById(R.id.layoutLoading);
		loadingIcon = (ImageView) findViewById(R.id.img_loading);
		loadingText = (TextView) findViewById(R.id.text_loading);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	private void initShare() {
		shareButton = (Button) findViewById(R.id.btnShare);

		shareButton.setVisibility(View.VISIBLE);
		shareButton.setBackgroundResource(R.drawable.bg_dialog_share_selector);
		shareButton.setOnClickListener(this);

		// ShareSDK is initialised once the share button is wired, so it is ready by the time a
		// click reaches showShareDialog.
		ShareSDK.initSDK(this);
	}

	/**
	 * 创建操作按钮
	 * 
	 * @return
	 */
	private View buildActionButtons() {
		// Builds a new row of up to two buttons from status, sort index, the like, set, prize,
		// attend, recomment and signIn flags and winnerInfo; with no event it returns null at
		// once.
		LinearLayout result = null;
		
		if (activity != null) {
			result = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.exercise_layout_ad_list2_detail, null);
			LinearLayout.LayoutParams layoutParams;
			Button button;
			
			// Every button uses these pixel sizes; when two buttons share the row, the first gets
			// a right margin and the second a left margin of the same dimension.
			int width = getResources().getDimensionPixelSize(R.dimen.detail_exercise_action_btn_width);
			int height = getResources().getDimensionPixelSize(R.dimen.detail_exercise_action_btn_height);
			
			// The branches are keyed on getStatus(): 2 and 1 have their own cases, and every
			// other value, 0 included, falls to default. Inside cases 1 and 2, a sort index
			// outside 1 to 3 adds no button, so the method returns null.
			switch (activity.getStatus()) {
			default:
				// Each branch logs its own analytics event name every time the row is rebuilt, not
				// only when the screen first shows.
				MobclickAgent.onEvent(this, "hotActDetail");
				
				layoutParams = new LinearLayout.LayoutParams(width, height);
				layoutParams.setMargins(0, 0, Math.round(getResources().getDimension(R.dimen.detail_exercise_apply_btn_margin)), 0);
				
				button = new Button(this);
				button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
				// The selected state mirrors isLike and picks the highlighted or plain like label.
				button.setSelected(activity.isLike());
				button.setText(button.isSelected() ? R.string.str_like_hightlight_status : R.string.str_like_status);
				button.setGravity(Gravity.CENTER);
				
				// setTextSize(float) uses scaled pixels, so every button text here is 17.5 sp.
				button.setTextSize(14f + 3.5f);
				button.setTextColor(getResources().getColor(R.color.txt_color_red));
				
				button.setLayoutParams(layoutParams);
				button.setOnClickListener(new LikeClickListener(this));
				button.setTag(activity);
				
				result.addView(button);
				
				layoutParams = new LinearLayout.LayoutParams(width, height);
				layoutParams.setMargins(Math.round(getResources().getDimension(R.dimen.detail_exercise_apply_btn_margin)), 0, 0, 0);
				
				// With isSet true, isPrize chooses between a cinema-selection button and a
				// disabled no-prize button that has no click listener.
				if (activity.isSet()) {
					if (activity.isPrize()) {
						button = new Button(this);
						button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
						// Enabled only while not attended; the label switches between the action
						// text and the seat-code text.
						button.setEnabled(activity.isAttend() ? false : true);
						button.setTextColor(getResources().getColor(R.color.txt_color_red));
						button.setGravity(Gravity.CENTER);
						button.setTextSize(14f + 3.5f);
						button.setText(button.isEnabled() ? R.string.str_prize_layout_action_txt1 : R.string.str_prize_select_seat_code);
						button.setOnClickListener(new SelectCinemaClickListener(this));
						button.setLayoutParams(layoutParams);
						button.setTag(activity);

						result.addView(button);
					} else {
						button = new Button(this);
						button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
						button.setEnabled(false);
				
						button.setText(R.string.str_reward_prize_no_short);
				
						button.setLayoutParams(layoutParams);
						button.setTextColor(getResources().getColor(R.color.txt_color_red));
				
						button.setGravity(Gravity.CENTER);
						button.setTextSize(14f + 3.5f);
				
						result.addView(button);
					}
				} else {
					// This branch runs only when isSet() is false, so this button always starts
					// enabled, and the text depends only on the sort index.
					button = new Button(this);
					button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
					button.setEnabled(activity.isSet() ? false : true);
					
					if (activity.getSortIndex() == 1) {
						button.setText(button.isEnabled() ? R.string.str_vote_action_txt4 : R.string.str_reward_prize_no_short);
					} else if (activity.getSortIndex() == 2) {
						button.setText(button.isEnabled() ? R.string.str_vote_action_txt2 : R.string.str_reward_prize_no_short);
					} else {
						button.setText(button.isEnabled() ? R.string.str_vote_action_txt3 : R.string.str_reward_prize_no_short);
					}
					
					button.setTextColor(getResources().getColor(R.color.txt_color_assist_selector));
					button.setGravity(Gravity.CENTER);
					button.setTextSize(14f + 3.5f);
					button.setLayoutParams(layoutParams);
					button.setOnClickListener(new ItemClickListener(this));
					button.setTag(activity);
					
					result.addView(button);
				}
				
				break;

			case 2:
				MobclickAgent.onEvent(this, "endActDetail");
				
				// In this state sort indexes 1 to 3 each yield exactly one button, enabled until
				// the user has commented.
				if (activity.getSortIndex() == 1) {
					button = new Button(this);
					button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
					button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
					button.setEnabled(activity.isRecomment() ? false : true);

					button.setText(button.isEnabled() ? R.string.str_vote_action_txt1 : R.string.str_vote_action_txt5);

					button.setOnClickListener(primaryClickListener);
					
					button.setGravity(Gravity.CENTER);
					button.setTextSize(14f + 3.5f);
					button.setTag(activity);

					button.setTextColor(getResources().getColor(R.color.txt_color_red));
					result.addView(button);
				} else if (activity.getSortIndex() == 2) {
					if (activity.isPrize()) {
						// winnerInfo changes only the label: resource strings when present,
						// literal 发表感言/已发表 when absent; the listener and enabled rule are the
						// same.
						if (winnerInfo != null) {
							button = new Button(this);
							button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
							button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
							button.setEnabled(activity.isRecomment() ? false : true);
							button.setTextColor(getResources().getColor(R.color.txt_color_red));
							button.setGravity(Gravity.CENTER);
							button.setTextSize(14f + 3.5f);

							button.setText(button.isEnabled() ? R.string.str_vote_action_txt1 : R.string.str_vote_action_txt5);

							button.setOnClickListener(primaryClickListener);
							button.setTag(activity);
							
							result.addView(button);
						} else {
							button = new Button(this);
							button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
							button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
							button.setEnabled(activity.isRecomment() ? false : true );
							button.setTextColor(getResources().getColor(R.color.txt_color_red));
							button.setGravity(Gravity.CENTER);
							button.setTextSize(14f + 3.5f);

							button.setText(button.isEnabled() ? "发表感言" : "已发表");

							button.setOnClickListener(primaryClickListener);
							button.setTag(activity);
							
							result.addView(button);
						}
					} else {
						// No prize: a disabled 未中奖 button with no click listener.
						button = new Button(this);
						button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
						button.setEnabled(false );
						button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
						button.setTextColor(getResources().getColor(R.color.txt_color_red));
						button.setGravity(Gravity.CENTER);
						button.setTextSize(14f + 3.5f);

						button.setText("未中奖");
						button.setTag(activity);
						
						result.addView(button);
					}
				} else if (activity.getSortIndex() == 3) {
					if (winnerInfo != null) {
						button = new Button(this);
	
						button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
	
						button.setEnabled(activity.isRecomment() ? false : true);
	
						button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	
						button.setTextColor(getResources()
								.getColor(R.color.txt_color_red));
						button.setGravity(Gravity.CENTER);
						button.setTextSize(14f + 3.5f);
	
						button.setText(button.isEnabled() ? R.string.str_vote_action_txt1
								: R.string.str_vote_action_txt5);
	
						button.setOnClickListener(primaryClickListener);
	
						button.setTag(activity);
	
						result.addView(button);
					} else {
						button = new Button(this);
	
						button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
	
						button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	
						button.setEnabled(activity.isRecomment() ? false : true);
	
						button.setTextColor(getResources()
								.getColor(R.color.txt_color_red));
						button.setGravity(Gravity.CENTER);
						button.setTextSize(14f + 3.5f);
	
						button.setText(button.isEnabled() ? "发表感言" : "已发表");
	
						button.setOnClickListener(primaryClickListener);
	
						button.setTag(activity);
	
						result.addView(button);
					}
				}
				
				break;
					
				case 1:
					MobclickAgent.onEvent(this, "commentActDetail");
					
					// Under sort index 1, a prize adds a sign-in button after the comment button,
					// so the row holds two buttons.
					if (activity.getSortIndex() == 1) {
						if (activity.isPrize()) {
							layoutParams = new LinearLayout.LayoutParams(width, height);
							layoutParams.setMargins(0, 0, Math.round(getResources().getDimension(R.dimen.detail_exercise_apply_btn_margin)), 0);
							
							button = new Button(this);
							button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
							button.setEnabled(activity.isRecomment() ? false : true);
							button.setText(button.isEnabled() ? R.string.str_vote_action_txt1 : R.string.str_vote_action_txt5);
							button.setLayoutParams(layoutParams);
							button.setOnClickListener(primaryClickListener);
							button.setTextColor(getResources().getColor(R.color.txt_color_red));
							button.setGravity(Gravity.CENTER);
							button.setTextSize(14f + 3.5f);
							button.setTag(activity);
			
							result.addView(button);
							
							layoutParams = new LinearLayout.LayoutParams(width, height);
							layoutParams.setMargins(Math.round(getResources().getDimension(R.dimen.detail_exercise_apply_btn_margin)), 0, 0, 0);
							
							button = new Button(this);
							button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
							// Enabled until signed in; it uses secondaryClickListener rather than
							// primaryClickListener.
							button.setEnabled(activity.isSignIn() ? false : true);
							button.setText(button.isEnabled() ? R.string.str_prize_layout_action_txt2 : R.string.str_reward_order_records2);
							button.setLayoutParams(layoutParams);
							button.setGravity(Gravity.CENTER);
							button.setTextSize(14f + 3.5f);
							button.setOnClickListener(secondaryClickListener);
							button.setTag(activity);
							button.setTextColor(getResources().getColor(R.color.txt_color_red));
							
							result.addView(button);
						} else {
							button = new Button(this);
							button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
							button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
			
							button.setEnabled(activity.isRecomment() ? false
									: true);
			
							button.setText(button.isEnabled() ? R.string.str_vote_action_txt1
									: R.string.str_vote_action_txt5);
			
							button.setOnClickListener(primaryClickListener);
							
							button.setTextColor(getResources()
									.getColor(R.color.txt_color_red));
							button.setGravity(Gravity.CENTER);
							button.setTextSize(14f + 3.5f);
			
							button.setTag(activity);
			
							result.addView(button);
						}
					} else if (activity.getSortIndex() == 2) {
						if (activity.isPrize()) {
							if (winnerInfo != null) {
								button = new Button(this);
								button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
								button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
								button.setEnabled(activity.isRecomment() ? false
										: true);
								
								button.setText(button.isEnabled() ? R.string.str_vote_action_txt1
										: R.string.str_vote_action_txt5);
		
								button.setOnClickListener(primaryClickListener);
								button.setTag(activity);
		
								button.setTextColor(getResources().getColor(
										R.color.txt_color_red));
								button.setGravity(Gravity.CENTER);
								button.setTextSize(14f + 3.5f);
								
								result.addView(button);
							} else {
								button = new Button(this);
		
								button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		
								button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
		
								button.setEnabled(activity.isRecomment() ? false : true);

								button.setTextColor(getResources()
										.getColor(R.color.txt_color_red));
								button.setGravity(Gravity.CENTER);
								button.setTextSize(14f + 3.5f);
		
								button.setText(button.isEnabled() ? "发表感言" : "已发表");
		
								button.setOnClickListener(primaryClickListener);
								button.setTag(activity);
		
								result.addView(button);
							}
						} else {
							button = new Button(this);
		
							button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
		
							button.setEnabled(false);
							button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		
							button.setTextColor(getResources()
									.getColor(R.color.txt_color_red));
							button.setGravity(Gravity.CENTER);
							button.setTextSize(14f + 3.5f);
		
							button.setText("未中奖");
		
							button.setTag(activity);
		
							result.addView(button);
						}
					} else if (activity.getSortIndex() == 3) {
						// Sort index 3 combines both choices: winnerInfo picks the label set and
						// isPrize decides whether a sign-in button is added.
						if (winnerInfo != null) {
							if (activity.isPrize()) {
								layoutParams = new LinearLayout.LayoutParams(width, height);
								layoutParams.setMargins(0, 0, Math.round(getResources().getDimension(R.dimen.detail_exercise_apply_btn_margin)), 0);

								button = new Button(this);
								button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
								button.setEnabled(activity.isRecomment() ? false : true);
								
								button.setText(button.isEnabled() ? R.string.str_vote_action_txt1 : R.string.str_vote_action_txt5);

								button.setLayoutParams(layoutParams);
								button.setOnClickListener(primaryClickListener);
								button.setTextColor(getResources().getColor(R.color.txt_color_red));
								button.setGravity(Gravity.CENTER);
								button.setTextSize(14f + 3.5f);
								button.setTag(activity);

								result.addView(button);
								
								button = new Button(this);
								button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
								
								
								layoutParams = new LinearLayout.LayoutParams(width, height);
								layoutParams.setMargins(Math.round(getResources().getDimension(R.dimen.detail_exercise_apply_btn_margin)), 0, 0, 0);
								
								button.setEnabled(activity.isSignIn() ? false : true);
								button.setText(button.isEnabled() ? R.string.str_prize_layout_action_txt2 : R.string.str_reward_order_records2);
								button.setLayoutParams(layoutParams);
								button.setGravity(Gravity.CENTER);
								button.setTextSize(14f + 3.5f);
								button.setOnClickListener(secondaryClickListener);
								button.setTag(activity);

								button.setTextColor(getResources().getColor(R.color.txt_color_red));
								result.addView(button);
							} else {
								button = new Button(this);
								button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
								button.setEnabled(activity.isRecomment() ? false : true);
								button.setTextColor(getResources().getColor(R.color.txt_color_red));
								button.setGravity(Gravity.CENTER);
								button.setTextSize(14f + 3.5f);
								
								button.setText(button.isEnabled() ? R.string.str_vote_action_txt1 : R.string.str_vote_action_txt5);
								
								button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
								button.setOnClickListener(primaryClickListener);
								button.setTag(activity);
								
								result.addView(button);
							}
						} else {
							if (activity.isPrize()) {
								layoutParams = new LinearLayout.LayoutParams(width, height);
								layoutParams.setMargins(0, 0, Math.round(getResources().getDimension(R.dimen.detail_exercise_apply_btn_margin)), 0);

								button = new Button(this);
								button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
								button.setEnabled(activity.isRecomment() ? false : true);
								
								button.setText(button.isEnabled() ? "发表感言" : "已发表");
								
								button.setLayoutParams(layoutParams);
								button.setOnClickListener(primaryClickListener);
								button.setTextColor(getResources().getColor(R.color.txt_color_red));
								button.setGravity(Gravity.CENTER);
								button.setTextSize(14f + 3.5f);
								button.setTag(activity);

								result.addView(button);
								
								layoutParams = new LinearLayout.LayoutParams(width, height);
								layoutParams.setMargins(Math.round(getResources().getDimension(R.dimen.detail_exercise_apply_btn_margin)), 0, 0, 0);
								
								button = new Button(this);
								button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
								button.setEnabled(activity.isSignIn() ? false : true);
								
								button.setText(button.isEnabled() ? R.string.str_prize_layout_action_txt2 : R.string.str_reward_order_records2);
								
								button.setLayoutParams(layoutParams);
								button.setGravity(Gravity.CENTER);
								button.setTextSize(14f + 3.5f);
								button.setOnClickListener(secondaryClickListener);
								button.setTag(activity);
								
								button.setTextColor(getResources().getColor(R.color.txt_color_red));
								result.addView(button);
							} else {
								button = new Button(this);
								button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
								button.setBackgroundResource(R.drawable.exercise_bg_layout_ad_list_btn3);
								button.setEnabled(activity.isRecomment() ? false : true);
								button.setText(button.isEnabled() ? "发表感言" : "已发表");

								button.setOnClickListener(primaryClickListener);
								
								button.setTextColor(getResources()
										.getColor(R.color.txt_color_red));
								button.setGravity(Gravity.CENTER);
								button.setTextSize(14f + 3.5f);
								button.setTag(activity);
								result.addView(button);
							}
						}
					}
					
					break;
			}
			
			// refreshActionArea reads null as "hide the container" and leaves the previous row in
			// place, hidden.
			if (result.getChildCount() <= 0) {
				result = null;
			}
		}

		return result;
	}

	/**
	 * tab切换相关 初始化 tab
	 */
	final void initTabs() {
		// Status 0 shows only the intro tab; any other status, or no event, shows the comment and
		// reward tabs. initPager uses the same test to choose 3 or 4 pages, so the two must change
		// together.
		if (activity != null) {
			if (activity.getStatus() == 0) {
				showSingleTab();
			} else {
				showTwoTabs();
			}
		} else {
			showTwoTabs();
		}

		tabGroup.setOnCheckedChangeListener(new ExerciseTabCheckListener(this));
	}

	final void initPager() {
		if (activity != null) {
			// Page count follows the tab test in initTabs: 3 pages for status 0, otherwise 4.
			if (activity.getStatus() == 0) {
				pager.setAdapter(new ExercisePagerAdapter(DetailExerciseAct.this,
						getSupportFragmentManager(), 3));
			} else {
				pager.setAdapter(new ExercisePagerAdapter(DetailExerciseAct.this,
						getSupportFragmentManager(), 4));
			}
		} else {
			pager.setAdapter(new ExercisePagerAdapter(DetailExerciseAct.this,
					getSupportFragmentManager(), 4));
		}

		pager.setOnPageChangeListener(new ExercisePageChangeListener(this));
	}

	/**
	 * 刷新操作按钮区域
	 */
	private void refreshActionArea() {
		// The row is built before the container is touched; removeAllViews keeps repeated
		// refreshes from stacking rows.
		View btnGroup = buildActionButtons();

		if (btnGroup != null) {
			detailContainerList.removeAllViews();
			detailContainerList.addView(btnGroup);
			detailContainer.setVisibility(View.VISIBLE);
		} else {
			detailContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示单个tab
	 */
	private void showSingleTab() {
		rbCommentTab.setVisibility(View.GONE);
		rbRewardTab.setVisibility(View.GONE);

		rbSingleTab.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示两个tab
	 */
	private void showTwoTabs() {
		rbSingleTab.setVisibility(View.GONE);

		rbCommentTab.setVisibility(View.VISIBLE);
		rbRewardTab.setVisibility(View.VISIBLE);
	}

	final void startCountdown() {
		// Statistics are requested only when missing or not code 0, but the task is scheduled
		// either way: it runs at once and then every 1000 ms on the Timer's own background thread,
		// not the UI thread.
		if (stats == null || stats.getCode() != 0) {
			// 统计信息未加载时重新请求
			uiHandler.sendEmptyMessage(100);
			submitActivityEnd(activity);
		}

		countdownTimer.schedule(countdownTask, 0, 1000L);
	}

	final void loadVideo() {
		// Requests again while there is no list or its code is not 0; uiHandler gets message 100
		// first.
		if (videoInfo == null || videoInfo.getCode() != 0) {
			uiHandler.sendEmptyMessage(100);
			requestVideoList();
		}
	}

	private void playVideo() {
		// Only the first video item is used; a missing list, empty list or empty play URL shows a
		// toast instead of starting a player.
		if (videoInfo != null && videoInfo.getCode() == 0) {
			if (!videoInfo.getItems().isEmpty()) {
				ActVideo video = (ActVideo) videoInfo.getItems().get(0);

				if (video != null
						&& !TextUtils.isEmpty(video.getPlayUrl())) {
					Uri uri = Uri.parse(video.getPlayUrl());
					// 调用系统自带的播放器
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setType("video/*");
					intent.setDataAndType(uri, "video/*");
					startActivity(intent);
				} else {
					AppUtils.showToast(this, "播放地址无效");
				}
			} else {
				AppUtils.showToast(this, "暂无该活动视频信息");
			}
		} else {
			AppUtils.showToast(this, "暂无该活动视频信息");
		}
	}

	private void createListDialog() {
		// Built once and reused while listDialog is non-null; its window spans the display width,
		// sits at the bottom and uses the list-dialog animation.
		if (listDialog == null) {
			View layout = LayoutInflater.from(this).inflate(
					R.layout.detail_exercise_listview_dialog, null);

			dialogListView = (ListView) layout
					.findViewById(R.id.detail_exercise_list);

			layout.findViewById(R.id.detail_exercise_test_layout_test_load)
					.setOnClickListener(new ExerciseRefreshClickListener(this));

			listDialog = new Dialog(this, R.style.BaseListDialog);
			listDialog.setContentView(layout);

			Window w = listDialog.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();

			lp.width = d.getWidth();
			w.setAttributes(lp);

			w.setWindowAnimations(R.style.BaseListDialogAnimal);
			w.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		}
	}

	final void dismissListDialog() {
		if (listDialog != null && listDialog.isShowing()) {
			listDialog.dismiss();
		}
	}

	/**
	 * 请求视频列表
	 */
	private void requestVideoList() {
		if (activity != null) {
			RequestParams params = new RequestParams();

			// movieid comes from the event's mdbid; pi and ps are both 1, and playVideo reads only
			// the first item of the reply.
			params.addParam("movieid", String.valueOf(activity.getMdbid()));
			params.addParam("from", String.valueOf(2));
			params.addParam("pi", String.valueOf(1));
			params.addParam("ps", String.valueOf(1));

			params.addHeaders(((AppContext) getApplicationContext())
					.getHeaders(DetailExerciseAct.this));

			request = httpClient.send(HttpMethod.POST, getString(R.string.site_url)
					+ getString(R.string.url_topic_detail_pic_video), params,
					new ExerciseInfoCallback(this));
		}
	}

	private void createCommentDialog() {
		// Rebuilt when either the dialog or its view is missing, so the two are always created
		// together.
		if (commentDialog == null || commentDialogView == null) {
			commentDialogView = LayoutInflater.from(this).inflate(
					R.layout.comment_exercise_default_dialog, null);

			Button btnTrue = (Button) commentDialogView
					.findViewById(R.id.btn_dialog_exercise_to_true);
			btnTrue.setOnClickListener(new RetryClickListener(this));

			commentDialogView.findViewById(R.id.btn_dialog_exercise_to_false)
					.setOnClickListener(new ReloadClickListener(this));

			commentDialog = new Dialog(this, R.style.BaseListDialog);
			commentDialog.setContentView(commentDialogView);

			Window window = commentDialog.getWindow();
			window.setWindowAnimations(R.style.BaseListDialogAnimal);
			window.setGravity(Gravity.CENTER);
		}
	}

	final void dismissCommentDialog() {
		if (commentDialog != null && commentDialog.isShowing()) {
			commentDialog.dismiss();
		}
	}

	/**
	 * 取消活动参加
	 */
	final void cancelActivityJoin() {
		AppContext context = (AppContext) getApplicationContext();
		User user = context.getUser();

		// Same pattern as praiseCurrentUser: message 100 and a request for a logged-in user,
		// otherwise the failure toast and an attend flag of false.
		if (user != null && !StringUtils.isEmpty(user.getUserId())) {
			uiHandler.sendEmptyMessage(100);

			cancelApplication(user.getUserId());
		} else {
			AppUtils.showToast(this, "操作失败");
			updateJoinFlag(false);
		}
	}

	/**
	 * 请求参与用户
	 */
	final void loadParticipants() {
		if (activity != null) {
			// Uses a separate client and drops the returned handle, so neither cancelRequest nor
			// cancelPendingRequest reaches this request.
			HttpClient client = new HttpClient();

			String url = getString(R.string.site_url)
					+ getString(R.string.url_topic_join_user);

			RequestParams params = new RequestParams();
			params.addParam("movieid", String.valueOf(activity.getMdbid()));
			params.addParam("from", "2");

			params.addHeaders(((AppContext) getApplicationContext())
					.getHeaders(getApplicationContext()));
			client.send(HttpMethod.POST, url, params,
					new ExerciseFetchCallback(this));
		}
	}

	/**
	 * 取消挂起的请求
	 */
	private void cancelPendingRequest() {
		if (pendingRequest != null) {
			pendingRequest.cancel(true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Detects an upward swipe over the visible info panel and sends message -1 to uiHandler on
		// release; every event still goes on to super, so child views receive it as usual.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reset on each new touch so an earlier swipe does not carry over.
			swiping = false;

			touchStartX = event.getX();
			touchStartY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				uiHandler.sendEmptyMessage(-1);
			}
			break;
		case MotionEvent.ACTION_MOVE:

			// dx and dy are start minus current, so a positive dy means the finger moved up. Start
			// y 500, now 400, x moved by 20: dy is 100 > 80 and 100 / 20 = 5 > 1, so swiping is
			// set. dy > 80 is tested first, so the division never runs with both deltas zero; with
			// dx 0 the float ratio is infinite and passes.
			float dx = touchStartX - event.getX();
			float dy = touchStartY - event.getY();

			if (infoPanel.getVisibility() == View.VISIBLE && dy > 80
					&& Math.abs(dy) / Math.abs(dx) > 1) {
				swiping = true;
			}
			break;
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * Handle of the latest take-part request from applyForActivity, kept apart from request and
	 * cancelled by cancelPendingRequest.
	 */
	private RequestHandle pendingRequest;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For codes 101, 102 and 103 any result other than RESULT_CANCELED counts as success: the
		// matching flag is set, bindActivity redraws, and setResult(1) marks a change for the
		// caller. Code 100 ignores resultCode and only checks that a user is now logged in.
		switch (requestCode) {
		case 101:
			if (resultCode != RESULT_CANCELED) {
				if (activity != null) {
					activity.setRecomment(true);
					bindActivity(activity);
				}

				setResult(1);
				// Codes 101, 100 and 103 each send their own message to uiHandler; 102 sends none.
				uiHandler.sendEmptyMessage(111);
			}

			break;
		case 100:

			if (((AppContext) getApplicationContext()).getUser() != null) {
				AppUtils.showToast(this, "数据更新...");
				uiHandler.sendEmptyMessage(100);
				refreshUserStatus(((AppContext) getApplicationContext())
						.getUser().getUserId());
				setResult(1);
				uiHandler.sendEmptyMessage(113);
			}

			break;
		case 102:
			if (resultCode != RESULT_CANCELED) {
				if (activity != null) {
					activity.setSignIn(true);
					bindActivity(activity);
				}

				setResult(1);
			}

			break;
		case 103:
			if (resultCode != RESULT_CANCELED) {
				if (activity != null) {
					// 103 marks the event as both set and attended before redrawing.
					activity.setSet(true);
					activity.setAttend(true);
					bindActivity(activity);
				}

				setResult(1);
				uiHandler.sendEmptyMessage(112);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Bundle intentExtras = getIntent().getExtras();
		// When opened with isPush true, HomeAct is started first; super.onBackPressed then
		// finishes this screen as usual.
		if (intentExtras != null) {
			if (intentExtras.containsKey("isPush")
					&& intentExtras.getBoolean("isPush")) {
				Intent intent = new Intent(this, HomeAct.class);
				startActivity(intent);
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Only back, play and share are dispatched here; the action buttons and dialogs use their
		// own listener objects.
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.detail_exercise_btn_play:
			playVideo();
			break;
		case R.id.btnShare:
			System.out.println(shareTitle + "+" + shareUrl + "+"
					+ shareContent);
			showShareDialog(false, null, shareTitle, shareUrl, shareContent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews looks up any view.
		setContentView(R.layout.detail_exercise_layout);

		initViews();

		// With an act_id extra only the take-part request is sent; tabs, pager, participants,
		// binding, countdown and video are set up only when it is absent.
		if (!TextUtils.isEmpty(actId)) {
			joinActivity(actId);
		} else {
			initTabs();
			initPager();

			loadParticipants();

			bindActivity(activity);
			startCountdown();

			loadVideo();
		}

		// Runs on both paths, so the share button is visible even while the take-part request is
		// pending.
		initShare();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels both stored request handles and stops the timer so no further countdown runs;
		// the timer is always created in onCreate, but the null check covers an early failure.
		cancelRequest();
		cancelPendingRequest();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so the analytics session spans only the time this
		// screen is in front.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
