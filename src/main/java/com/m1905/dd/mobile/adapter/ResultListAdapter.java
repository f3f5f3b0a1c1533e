/*
 * Binds a list of BaseExercise records to result rows: a scaled thumbnail, title, time text, first
 * cinema, sort badge and status icon, plus an extra panel picked by the display mode. Clicking the
 * cinema text goes through ShowListClickListener to showListDialog, and DismissClickListener
 * closes that dialog again. In the button row, a position-tagged button goes through
 * PositionClickListener to showActionDialog, which stores the position on the reused dialog view.
 * submitForCurrentUser posts an attend request for a position. When it cannot, it resets that
 * item's attend flag through setItemFlag, which refreshes the list. Both dialogs are built lazily
 * on first use and then kept.
 */
package com.m1905.dd.mobile.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.bitmap.core.ImageSize;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.Cinema;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;

import java.util.List;

/**
 * 抽奖结果列表
 */
public class ResultListAdapter extends BaseAdapter {
	/**
	 * Holds BaseExercise entries. getView, createButtonRow, setItemFlag and submitRequest all cast
	 * elements to BaseExercise, and setItemFlag writes an element back in place, so the list must
	 * support set.
	 */
	private List items;

	/**
	 * Used for inflation, resources, the image cache, dialogs, toasts and the application context
	 * that supplies the user and request headers.
	 */
	Activity activity;

	/**
	 * Shared by every thumbnail request; its image size also fixes the icon view size of each
	 * newly inflated row.
	 */
	private DisplayOptions imageLoader;

	/**
	 * Picks the extra row under each item in getView. R.id.rbnHotActivities adds the summary panel;
	 * R.id.rbnMyActivities, R.id.rbnCommentActivities and R.id.rbnOverActivities add the button row; any other value adds nothing.
	 */
	private int displayMode;

	/**
	 * The list inside the cinema dialog; it exists only after ensureListDialog has run, and
	 * showListDialog swaps its adapter on every call.
	 */
	private ListView listView;

	/**
	 * Created lazily by ensureListDialog and kept for the adapter's lifetime, so only the first
	 * showListDialog pays for inflation and window setup.
	 */
	private Dialog listDialog = null;
	
	/**
	 * One instance of each listener serves every button that uses it. createButtonRow tags those
	 * buttons with their BaseExercise, so the clicked item travels on the view tag rather than in
	 * the listener.
	 */
	private View.OnClickListener postClickListener = new CommentScoreClickListener(this);
	private View.OnClickListener secondaryClickListener = new SignInClickListener(this);

	/**
	 * Built by ensureActionDialog together with actionView and reused; showActionDialog rewrites
	 * actionView's tag with the target position before each show.
	 */
	private Dialog actionDialog = null;

	View actionView;
	Handler handler;

	/**
	 * Sizes thumbnails to the screen width less one marginLR on each side, keeping a 600:340
	 * width-to-height ratio.
	 */
	public ResultListAdapter(Activity activity, List items, int mode) {
		this.activity = activity;
		this.items = items;
		displayMode = mode;
		imageLoader = new DisplayOptions();
		// For example, a 1080 px wide screen with a 30 px marginLR gives 1080 - 60 = 1020 px.
		int width = Math.round(AppUtils.getScreenWidth(activity)
				- activity.getResources().getDimensionPixelSize(
						R.dimen.marginLR) * 2.0f);
		// For that example the height is round(1020 * 340 / 600f) = 578 px; dividing by 600f keeps
		// the arithmetic in floating point until the rounding.
		imageLoader.setImageSize(new ImageSize(width, Math.round(width * 340
				/ 600f)));
		// RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888 for these
		// full-width images.
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
	}
	/**
	 * Same setup as the three-argument constructor, then stores the given handler in the handler
	 * field.
	 */
	public ResultListAdapter(Activity activity, List items, int mode ,Handler handler) {
		this(activity,items,mode);
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay attached to an item when the list changes.
		return position;
	}

	/**
	 * Reuses or builds the holder, clears the extra panels, then fills thumbnail, sort badge,
	 * title, time, cinema text and status icon, and finally the mode panel. Every view that a
	 * recycled row may have changed is reset on each call, because convertView can come from any
	 * earlier position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedItemViewHolder holder = null;
		// A fresh row is inflated with a null parent, so the XML root's layout params are not
		// applied; the holder caches the child lookups for later reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.widget_result_item, null);
			holder = new FeedItemViewHolder(this);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.result_item_icon);
			// The icon view is resized once per inflated row to the size set in the constructor;
			// recycled rows keep that size without redoing it.
			android.view.ViewGroup.LayoutParams params = holder.iconView
					.getLayoutParams();
			params.width = imageLoader.getImageSize().getWidth();
			params.height = imageLoader.getImageSize().getHeight();
			holder.iconView.setLayoutParams(params);
			
			holder.moreIcon = (ImageView) convertView
					.findViewById(R.id.more_status_icon);
			holder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.reply_tool_bar);
			holder.shareLayout = (LinearLayout) convertView
					.findViewById(R.id.share_tool_bar);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.result_item_act_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.result_item_act_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.result_item_prize);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.result_item_div);
			holder.commentIcon = (ImageView) convertView
					.findViewById(R.id.btn_comment);
			convertView.setTag(holder);
		} else {
			holder = (FeedItemViewHolder) convertView.getTag();
		}
		// Recycled rows still hold the panel added for their previous item; without clearing, each
		// rebind would stack another summary panel or button row.
		holder.replyLayout.removeAllViews();
		holder.shareLayout.removeAllViews();

		// getItem returns the raw element, cast to BaseExercise as every row assumes.
		BaseExercise baseExercise = (BaseExercise) getItem(position);
		// The cache manager loads actThumb into iconView with the shared options, so every
		// thumbnail gets the same size and bitmap config.
		AppUtils.getCacheManager(activity).display(holder.iconView,
				baseExercise.getActThumb(), imageLoader);

		// Only sort index 1 to 3 sets a background; any other value clears whatever a recycled row
		// had.
		if (baseExercise.getSortIndex() == 1) {
			holder.moreIcon.setBackgroundResource(R.drawable.xq_icon_b);
		} else if (baseExercise.getSortIndex() == 2) {
			holder.moreIcon.setBackgroundResource(R.drawable.xq_icon_y);
		} else if (baseExercise.getSortIndex() == 3) {
			holder.moreIcon.setBackgroundResource(R.drawable.xq_icon_r);
		} else {
			holder.moreIcon.setBackgroundResource(0);
		}

		holder.titleView.setText(Html.fromHtml(baseExercise.getActTitle()));
		// Built for every row but shown only when the sort index is neither 1 nor 2. It reads as
		// the formatted begin time, the character 至, then the formatted end time.
		String timeString = StringUtils.formatDate(baseExercise.getBeginTime())
				+ "至" + StringUtils.formatDate(baseExercise.getEndTime());
		if (baseExercise.getSortIndex() == 1
				|| baseExercise.getSortIndex() == 2) {
			holder.timeView.setText(baseExercise.getMovieTime());
		} else {
			holder.timeView.setText(timeString);
		}

		List locations = baseExercise.getLstActCinema();

		// The indicator appears only with more than one cinema, the same condition under which
		// ShowListClickListener opens the dialog.
		if (locations != null && locations.size() > 1) {
			holder.likeIcon.setVisibility(View.VISIBLE);
		} else {
			holder.likeIcon.setVisibility(View.GONE);
		}
		// A new listener is set on every bind. The tag carries the current BaseExercise, so a
		// click on a recycled row opens that row's cinemas and not the earlier item's.
		holder.contentView.setOnClickListener(new ShowListClickListener(this));
		holder.contentView.setTag(baseExercise);
		// A null or empty cinema list, a null first cinema, or a first cinema with an empty title
		// all fall back to status_default; otherwise only the first cinema's title shows.
		if (locations == null || locations.isEmpty()) {
			holder.contentView.setText(R.string.status_default);
		} else {
			Cinema obj = (Cinema) locations.get(0);
			if (obj == null
					|| TextUtils.isEmpty(obj.getCinemaTitle())) {
				holder.contentView.setText(R.string.status_default);
			} else {
				holder.contentView.setText(obj.getCinemaTitle());
			}
		}

		// Status 1 shows result_icon2 only for winners. Status 2 always shows result_icon. Other
		// statuses show result_icon2 for winners, except in mode R.id.rbnHotActivities. A null bitmap clears
		// an icon left by a recycled row.
		switch (baseExercise.getStatus()) {
		case 1:
			if (baseExercise.isPrize()) {
				holder.commentIcon.setImageResource(R.drawable.result_icon2);
			} else {
				holder.commentIcon.setImageBitmap(null);
			}
			break;
		case 2:
			holder.commentIcon.setImageResource(R.drawable.result_icon);
			break;
		default:
			if (baseExercise.isPrize()
					&& R.id.rbnHotActivities != displayMode) {
				holder.commentIcon.setImageResource(R.drawable.result_icon2);
			} else {
				holder.commentIcon.setImageBitmap(null);
			}
			break;
		}

		// The three button-row modes share createButtonRow; a null result, meaning no button
		// applies, leaves replyLayout empty.
		View view = null;
		switch (displayMode) {
		case R.id.rbnHotActivities:
			view = createSummaryView(baseExercise);
			if (view != null) {
				holder.shareLayout.addView(view);
			}
			break;
		case R.id.rbnMyActivities:
			view = createButtonRow(position);
			if (view != null) {
				holder.replyLayout.addView(view);
			}
			break;
		case R.id.rbnCommentActivities:
			view = createButtonRow(position);
			if (view != null) {
				holder.replyLayout.addView(view);
			}
			break;
		case R.id.rbnOverActivities:
			view = createButtonRow(position);
			if (view != null) {
				holder.replyLayout.addView(view);
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Returns without a dialog for a null exercise or an empty cinema list. Otherwise it builds
	 * the dialog if needed and gives the list a new TextAdapter over the cinemas on each call.
	 */
	void showListDialog(BaseExercise baseExercise) {
		if (baseExercise == null || baseExercise.getLstActCinema().isEmpty()) {
			return;
		}
		ensureListDialog();
		listView.setAdapter(new TextAdapter(activity,baseExercise
				.getLstActCinema()));
		listDialog.show();
	}

	/**
	 * Inflates the dialog content once, wires the close view to DismissClickListener and styles
	 * the window; later calls do nothing while listDialog is non-null.
	 */
	private void ensureListDialog() {
		if (listDialog == null) {
			View root = LayoutInflater.from(activity).inflate(R.layout.widget_simple_list_layout, null);
			// R.id.lstCinema is the list and R.id.btnClose is the view that closes the dialog.
			listView = (ListView) root.findViewById(R.id.lstCinema);
			root.findViewById(R.id.btnClose).setOnClickListener(new DismissClickListener(this));
			listDialog = new Dialog(activity, R.style.NoTitleTheme);
			listDialog.setContentView(root);
			
			 Window dialogWindow = listDialog.getWindow(); 
	        WindowManager m = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
	        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高  
	        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值  
	        // The window takes the full display width, and with bottom-center gravity the list
	        // sits across the bottom edge of the screen.
	        p.width = (int) (d.getWidth()); //宽度设置为屏幕
	        dialogWindow.setAttributes(p);
			dialogWindow.setWindowAnimations(R.style.SystemActTheme);
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		}
	}

	/**
	 * Does nothing when the dialog was never built or is already hidden.
	 */
	final void dismissListDialog() {
		if (listDialog != null && listDialog.isShowing()) {
			listDialog.dismiss();
		}
	}

	/**
	 * Builds the button row for one item from its status, sort index, mdbid and prize flag. Status
	 * 1 and 2 handle sort indexes 1 to 3 with the shared post and secondary listeners; any other
	 * status uses isSet, isPrize and isAttend with a PositionClickListener. Each label follows its
	 * button's enabled state: isRecomment false gives an enabled button reading recommend_normal,
	 * true a disabled one reading recommend_invalid.
	 */
	private View createButtonRow(int position) {
		BaseExercise obj = (BaseExercise) items.get(position);
		if (obj == null) {
			return null;
		}
		// wParams gets a right margin and cParams a left margin only in two-button cases, leaving
		// two marginLR between the buttons; single buttons get no explicit params.
		LinearLayout.LayoutParams wParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout container = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.widget_button_panel, null);

		Button attendButton = null;
		switch (obj.getStatus()) {
		// Status 1: sort index 1 depends only on the prize flag, while 2 and 3 also branch on
		// whether mdbid is non-zero.
		case 1:
			if (obj.getSortIndex() == 1) {
				if (obj.isPrize()) { // 已中奖：推荐与签到
					wParams.setMargins(0, 0, Math.round(activity.getResources()
							.getDimension(R.dimen.marginLR)), 0);
					attendButton = new Button(activity);
					attendButton.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
					// Disabled once isRecomment is true; the label is read back from isEnabled, so
					// text and state always agree.
					attendButton.setEnabled(!obj.isRecomment());
					attendButton.setTextColor(activity.getResources().getColor(R.color.green_text));
					attendButton.setText(attendButton.isEnabled() ? R.string.recommend_normal
							: R.string.recommend_invalid);
					attendButton.setGravity(Gravity.CENTER);
					attendButton.setTextSize(18.5f);
					attendButton.setLayoutParams(wParams);
					attendButton.setOnClickListener(postClickListener);
					attendButton.setTag(obj);
					container.addView(attendButton);
					cParams.setMargins(Math.round(activity.getResources().getDimension(R.dimen.marginLR)), 0, 0, 0);
					attendButton = new Button(activity);
					attendButton.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
					// The second button is driven by isSignIn and goes to secondaryClickListener
					// instead of postClickListener.
					attendButton.setEnabled(!obj.isSignIn());
					attendButton.setTextColor(activity.getResources().getColor(R.color.green_text));
					attendButton.setGravity(Gravity.CENTER);
					attendButton.setTextSize(18.5f);
					attendButton.setText(attendButton.isEnabled() ? R.string.sign_in_normal
							: R.string.sign_in_invalid);
					attendButton.setLayoutParams(cParams);
					attendButton.setOnClickListener(secondaryClickListener);
					attendButton.setTag(obj);
					container.addView(attendButton);
				} else {
					attendButton = new Button(activity);
					attendButton
							.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
					attendButton.setEnabled(!obj.isRecomment());
					attendButton.setTextColor(activity.getResources().getColor(
							R.color.green_text));
					attendButton.setGravity(Gravity.CENTER);
					attendButton.setTextSize(18.5f);
					attendButton.setText(attendButton.isEnabled() ? R.string.recommend_normal
							: R.string.recommend_invalid);
					attendButton.setOnClickListener(postClickListener);
					attendButton.setTag(obj);
					container.addView(attendButton);
				}
			} else if (obj.getSortIndex() == 2) {
				// A non-zero mdbid selects the recommend labels from resources; a zero mdbid
				// switches a winner's button to the literal 发表感言 / 已发表 labels.
				if (obj.getMdbid() != 0) {
					if (obj.isPrize()) {
						attendButton = new Button(activity);
						attendButton
								.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
						attendButton.setEnabled(!obj.isRecomment());
						attendButton.setTextColor(activity.getResources()
								.getColor(R.color.green_text));
						attendButton.setGravity(Gravity.CENTER);
						attendButton.setTextSize(18.5f);
						attendButton.setText(attendButton.isEnabled() ? R.string.recommend_normal
								: R.string.recommend_invalid);
						attendButton.setOnClickListener(postClickListener);
						attendButton.setTag(obj);
						container.addView(attendButton);
					} else { // 未中奖
						attendButton = new Button(activity);
						attendButton
								.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
						// A non-winner gets a permanently disabled button with no click listener.
						attendButton.setEnabled(false);
						attendButton.setTextColor(activity.getResources()
								.getColor(R.color.green_text));
						attendButton.setGravity(Gravity.CENTER);
						attendButton.setTextSize(18.5f);
						attendButton.setText("未中奖");
						attendButton.setTag(obj);
						container.addView(attendButton);
					}
				} else {
					if (obj.isPrize()) { // 已中奖，可发表感言
						attendButton = new Button(activity);
						attendButton
								.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
						attendButton.setEnabled(!obj.isRecomment());
						attendButton.setTextColor(activity.getResources()
								.getColor(R.color.green_text));
						attendButton.setGravity(Gravity.CENTER);
						attendButton.setTextSize(18.5f);
						attendButton.setText(attendButton.isEnabled() ? "发表感言" : "已发表");
						attendButton.setOnClickListener(postClickListener);
						attendButton.setTag(obj);
						container.addView(attendButton);
					} else { // 未中奖
						attendButton = new Button(activity);
						attendButton
								.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
						attendButton.setEnabled(false);
						attendButton.setTextColor(activity.getResources().getColor(
								R.color.green_text));
						attendButton.setGravity(Gravity.CENTER);
						attendButton.setTextSize(18.5f);
						attendButton.setText("未中奖");
						attendButton.setTag(obj);
						container.addView(attendButton);
					}
				}
			} else if (obj.getSortIndex() == 3) {
				// Sort index 3 gives non-winners a usable post button too, and winners an extra
				// sign-in button; mdbid again picks resource or literal labels.
				if (obj.getMdbid() != 0) {
					if (obj.isPrize()) { //已中
						wParams.setMargins(0, 0, Math.round(activity
								.getResources().getDimension(R.dimen.marginLR)), 0);
						attendButton = new Button(activity);
						attendButton
								.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
						attendButton.setEnabled(!obj.isRecomment());
						attendButton.setTextColor(activity.getResources()
								.getColor(R.color.green_text));
						attendButton.setText(attendButton.isEnabled() ? R.string.recommend_normal
								: R.string.recommend_invalid);
						attendButton.setGravity(Gravity.CENTER);
						attendButton.setTextSize(18.5f);
						attendButton.setLayoutParams(wParams);
						attendButton.setOnClickListener(postClickListener);
						attendButton.setTag(obj);
						container.addView(attendButton);
						
						cParams.setMargins(Math.round(activity.getResources().getDimension(R.dimen.marginLR)), 0, 0, 0);
						attendButton = new Button(activity);
						attendButton.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
						attendButton.setEnabled(!obj.isSignIn());
						attendButton.setTextColor(activity.getResources().getColor(R.color.green_text));
						attendButton.setGravity(Gravity.CENTER);
						attendButton.setTextSize(18.5f);
						attendButton.setText(attendButton.isEnabled() ? R.string.sign_in_normal
								: R.string.sign_in_invalid);
						attendButton.setLayoutParams(cParams);
						attendButton.setOnClickListener(secondaryClickListener);
						attendButton.setTag(obj);
						container.addView(attendButton);
						
					} else { //未中
						attendButton = new Button(activity);
						attendButton
								.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
						attendButton.setEnabled(!obj.isRecomment());
						attendButton.setTextColor(activity.getResources()
								.getColor(R.color.green_text));
						attendButton.setGravity(Gravity.CENTER);
						attendButton.setTextSize(18.5f);
						attendButton.setText(attendButton.isEnabled() ? R.string.recommend_normal
								: R.string.recommend_invalid);
						attendButton.setOnClickListener(postClickListener);
						attendButton.setTag(obj);
						container.addView(attendButton);
					}
				} else {
					if (obj.isPrize()) { //已中
						wParams.setMargins(0, 0, Math.round(activity
								.getResources().getDimension(R.dimen.marginLR)), 0);
						attendButton = new Button(activity);
						attendButton
								.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
						attendButton.setEnabled(!obj.isRecomment());
						attendButton.setTextColor(activity.getResources()
								.getColor(R.color.green_text));
						attendButton.setGravity(Gravity.CENTER);
						attendButton.setTextSize(18.5f);
						attendButton.setText(attendButton.isEnabled() ? "发表感言" : "已发表");
						attendButton.setOnClickListener(postClickListener);
						attendButton.setLayoutParams(wParams);
						attendButton.setTag(obj);
						container.addView(attendButton);
						
						cParams.setMargins(Math.round(activity.getResources().getDimension(R.dimen.marginLR)), 0, 0, 0);
						attendButton = new Button(activity);
						attendButton.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
						attendButton.setEnabled(!obj.isSignIn());
						attendButton.setTextColor(activity.getResources().getColor(R.color.green_text));
						attendButton.setGravity(Gravity.CENTER);
						attendButton.setTextSize(18.5f);
						attendButton.setText(attendButton.isEnabled() ? R.string.sign_in_normal
								: R.string.sign_in_invalid);
						attendButton.setLayoutParams(cParams);
						attendButton.setOnClickListener(secondaryClickListener);
						attendButton.setTag(obj);
						container.addView(attendButton);
						
					} else { //未中，可发表感言
						attendButton = new Button(activity);
						attendButton
								.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
						attendButton.setEnabled(!obj.isRecomment());
						attendButton.setTextColor(activity.getResources()
								.getColor(R.color.green_text));
						attendButton.setGravity(Gravity.CENTER);
						attendButton.setTextSize(18.5f);
						attendButton.setText(attendButton.isEnabled() ? "发表感言" : "已发表");
						attendButton.setOnClickListener(postClickListener);
						attendButton.setTag(obj);
						container.addView(attendButton);
					}
				}
			}
			break;
		// Status 2 never adds a sign-in button. Sort index 1 and 3 always get one post button, and
		// sort index 2 gives non-winners a disabled 未中奖 button instead.
		case 2:
			if (obj.getSortIndex() == 1) {
				attendButton = new Button(activity);
				attendButton.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
				attendButton.setEnabled(!obj.isRecomment());
				attendButton.setTextColor(activity.getResources().getColor(R.color.green_text));
				attendButton.setGravity(Gravity.CENTER);
				attendButton.setTextSize(18.5f);
				attendButton.setText(attendButton.isEnabled() ? R.string.recommend_normal
						: R.string.recommend_invalid);
				attendButton.setOnClickListener(postClickListener);
				attendButton.setTag(obj);
				container.addView(attendButton);
			} else if (obj.getSortIndex() == 2) {
				if (obj.isPrize()) {  //已中奖
					if (obj.getMdbid() != 0) {
						attendButton = new Button(activity);
						attendButton
								.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
						attendButton.setEnabled(!obj.isRecomment());
						attendButton.setTextColor(activity.getResources()
								.getColor(R.color.green_text));
						attendButton.setGravity(Gravity.CENTER);
						attendButton.setTextSize(18.5f);
						attendButton.setText(attendButton.isEnabled() ? R.string.recommend_normal
								: R.string.recommend_invalid);
						attendButton.setOnClickListener(postClickListener);
						attendButton.setTag(obj);
						container.addView(attendButton);
					} else {
						attendButton = new Button(activity);
						attendButton
								.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
						attendButton.setEnabled(!obj.isRecomment());
						attendButton.setTextColor(activity.getResources()
								.getColor(R.color.green_text));
						attendButton.setGravity(Gravity.CENTER);
						attendButton.setTextSize(18.5f);
						attendButton.setText(attendButton.isEnabled() ? "发表感言" : "已发表");
						attendButton.setOnClickListener(postClickListener);
						attendButton.setTag(obj);
						container.addView(attendButton);
					}
				} else {  //未中奖
					attendButton = new Button(activity);
					attendButton
							.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
					attendButton.setEnabled(false);
					attendButton.setTextColor(activity.getResources().getColor(
							R.color.green_text));
					attendButton.setGravity(Gravity.CENTER);
					attendButton.setTextSize(18.5f);
					attendButton.setText("未中奖");
					attendButton.setTag(obj);
					container.addView(attendButton);
				}
			} else if (obj.getSortIndex() == 3) {
				if (obj.getMdbid() != 0) {
					attendButton = new Button(activity);
					attendButton
							.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
					attendButton.setEnabled(!obj.isRecomment());
					attendButton.setTextColor(activity.getResources()
							.getColor(R.color.green_text));
					attendButton.setGravity(Gravity.CENTER);
					attendButton.setTextSize(18.5f);
					attendButton.setText(attendButton.isEnabled() ? R.string.recommend_normal
							: R.string.recommend_invalid);
					attendButton.setOnClickListener(postClickListener);
					attendButton.setTag(obj);
					container.addView(attendButton);
				} else {
					attendButton = new Button(activity);
					attendButton
							.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
					attendButton.setEnabled(!obj.isRecomment());
					attendButton.setTextColor(activity.getResources()
							.getColor(R.color.green_text));
					attendButton.setGravity(Gravity.CENTER);
					attendButton.setTextSize(18.5f);
					attendButton.setText(attendButton.isEnabled() ? "发表感言" : "已发表");
					attendButton.setOnClickListener(postClickListener);
					attendButton.setTag(obj);
					container.addView(attendButton);
				}
			}
			break;
		// Any other status shows a button only when isSet is true; otherwise the row stays empty
		// and null is returned.
		default:
			if (obj.isSet()) {
				if (obj.isPrize()) { // 已中奖
					attendButton = new Button(activity);
					attendButton
							.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
					// Enabled while isAttend is false. setItemFlag changes this flag and refreshes
					// the list, which rebuilds the button with the other label.
					attendButton.setEnabled(!obj.isAttend());
					attendButton.setTextColor(activity.getResources().getColor(
							R.color.green_text));
					attendButton.setGravity(Gravity.CENTER);
					attendButton.setTextSize(18.5f);
					attendButton.setText(attendButton.isEnabled() ? R.string.attended
							: R.string.registered);
					attendButton
							.setOnClickListener(new PositionClickListener(this));
					// The tag here is the Integer position, not the exercise, because
					// PositionClickListener parses it back into an index for showActionDialog.
					attendButton.setTag(position);
					container.addView(attendButton);
				} else { // 未中奖
					attendButton = new Button(activity);
					attendButton
							.setBackgroundResource(R.drawable.ds_modify_bottombtn_iphone);
					attendButton.setEnabled(false);
					attendButton.setTextColor(activity.getResources().getColor(
							R.color.green_text));
					attendButton.setGravity(Gravity.CENTER);
					attendButton.setTextSize(18.5f);
					attendButton.setText(R.string.not_winned);
					container.addView(attendButton);
				}
			}
			break;
		}
		// An empty container becomes null so getView adds nothing, for example status 1 with a
		// sort index outside 1 to 3.
		if (container.getChildCount() <= 0) {
			container = null;
		}
		return container;
	}
	
	/**
	 * Fills the summary panel with the vote count and the share URL; only a null exercise yields
	 * null.
	 */
	private View createSummaryView(BaseExercise obj) {
		if (obj == null) {
			return null;
		}
		View retLayout = LayoutInflater.from(
				activity).inflate(R.layout.widget_summary_reply_panel, null);
		TextView lettersView = (TextView) retLayout
				.findViewById(R.id.reply_summary_letters);
		TextView replyView = (TextView) retLayout
				.findViewById(R.id.reply_summary_content);
		// The vote count goes through String.valueOf, and the view falls back to "0" only if that
		// string is empty.
		String nReply = String.valueOf(obj.getVotesNumber());
		lettersView.setText(StringUtils.isEmpty(nReply) ? "0"
				: nReply);
		replyView.setText(obj.getShareUrl());
		return retLayout;
	}

	/**
	 * Out-of-range positions are ignored. notifyDataSetChanged rebuilds the row, so the attend
	 * button in createButtonRow picks up the new flag.
	 */
	void setItemFlag(int position, boolean isSet) {
		if (position < 0 || position >= items.size()) {
			return;
		}
		BaseExercise obj = (BaseExercise) items.get(position);
		obj.setAttend(isSet);
		items.set(position, obj);
		notifyDataSetChanged();
	}

	/**
	 * Ignores positions outside the list. The dialog is reused, so each call writes the position
	 * to actionView's tag, replacing the one from the previous show.
	 */
	void showActionDialog(int position) {
		if (position < 0 || position >= items.size()) {
			return;
		}
		ensureActionDialog();
		actionView.setTag(position);
		actionDialog.show();
	}

	/**
	 * The OK button runs PageButtonListener and the cancel button runs ReloadClickListener; both
	 * are wired once per build.
	 */
	private void ensureActionDialog() {
		// Rebuilds when either the dialog or its view is missing, so the two always refer to the
		// same content.
		if (actionDialog == null || actionView == null) {
			actionView = LayoutInflater.from(activity).inflate(
					R.layout.widget_attend_guide, null);
			((Button) actionView.findViewById(R.id.bt_dialog_ok))
					.setOnClickListener(new PageButtonListener(this));
			actionView.findViewById(R.id.bt_dialog_cancel)
					.setOnClickListener(new ReloadClickListener(this));
			actionDialog = new Dialog(activity, R.style.NoTitleTheme);
			actionDialog.setContentView(actionView);
			Window dialogWindow = actionDialog.getWindow();
			dialogWindow.setWindowAnimations(R.style.SystemActTheme);
			// Unlike the cinema list, this dialog keeps its default width and is centered.
			dialogWindow.setGravity(Gravity.CENTER);
		}

	}

	/**
	 * Does nothing when the action dialog was never built or is not showing.
	 */
	final void dismissActionDialog() {
		if (actionDialog != null && actionDialog.isShowing()) {
			actionDialog.dismiss();
		}
	}

	/**
	 * Reads the current user from the AppContext application object. With no user or an empty user
	 * id, it shows 操作失败 and clears the item's attend flag through setItemFlag, which also
	 * refreshes the list; otherwise the request goes out with that id.
	 */
	final void submitForCurrentUser(int position) {
		User user = ((AppContext) activity.getApplicationContext())
				.getUser();
		if (user == null || StringUtils.isEmpty(user.getUserId())) {
			AppUtils.showToast(activity, "操作失败");
			setItemFlag(position, false);
		} else {
			submitRequest(position, user.getUserId());
		}
	}

	private void submitRequest(int position, String userId) {
		// Rechecks the position and id because any index can arrive here; for an out-of-range
		// position the setItemFlag call below is itself ignored, leaving only the toast.
		if (position < 0 || position >= items.size()
				|| StringUtils.isEmpty(userId)) {
			AppUtils.showToast(activity, "操作失败");
			setItemFlag(position, false);
			return;
		}
		// Posts act_id and userid plus the application's request headers to server_url joined with
		// attend_act_url; AttendCallback2 receives this adapter and the position.
		BaseExercise obj = (BaseExercise) items.get(position);
		RequestParams params = new RequestParams();
    	params.addParameter("act_id", String.valueOf(obj.getActId()));
    	params.addParameter("userid", userId);
    	params.addParams(((AppContext)activity.getApplicationContext()).getHeaders(activity));
		HttpClient ahc = new HttpClient();
    	ahc.send(HttpMethod.POST, activity.getString(R.string.server_url) + activity.getString(R.string.attend_act_url), params, new AttendCallback2(this, position));
	}

	
}
