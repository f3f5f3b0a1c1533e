/*
 * Binds a list of posts to feed rows. Each row shows an author link, a like badge, forward,
 * comment and like counts, a cover icon chosen by post kind, and a body built from text, a related
 * film, actor or bill card, and a media grid. getView builds the body through createRepostView,
 * createContentView, createInfoView, createImageGridView and createContentTextView, and linkify
 * turns URLs, *emphasis*, #topics# and @names into clickable spans. Row controls hand off to small
 * listener classes, which call back into package-private methods here to start screens, toggle a
 * like or delete a post. Deletion removes the item at once and sends the request afterwards;
 * onItemAction can reinsert a post at its old index.
 */
package com.m1905.dd.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.act.DingDingDetailAct;
import com.m1905.dd.mobile.act.DisplayPhotoAct;
import com.m1905.dd.mobile.act.HomePageAct;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.ListContainer;
import com.m1905.dd.mobile.model.RelationActor;
import com.m1905.dd.mobile.model.RelationBill;
import com.m1905.dd.mobile.model.RelationFilm;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.ActionPopupWindow;
import com.m1905.dd.mobile.ui.HtmlEmojiFormatter;
import com.m1905.dd.mobile.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DingDingAdapter extends BaseAdapter {
	/**
	 * Raw list of BaseWeibo posts shared with the caller. deleteItem and onItemAction change it in
	 * place, so the caller's list sees the same removals and insertions.
	 */
	List items;
	/**
	 * Holds the constructor's context cast to Activity, so passing a non-Activity context throws
	 * ClassCastException. The listener classes use it to start screens and show toasts.
	 */
	Activity activity;
	/**
	 * Loading and failure placeholders for the film and actor thumbnails in createInfoView; the
	 * bill thumbnails in createTripleImageView load without them.
	 */
	private DisplayOptions imageOptions;
	/**
	 * Wrapper inflated by the latest createRepostView call that had content. getView clears its
	 * background right after building one for a post that has no usable original.
	 */
	private View quoteView;
	private static final Pattern urlPattern = Pattern
			.compile("http://[\\u4e00-\\u9fa5\\w\\-\\./]+");
	private static final Pattern atPattern = Pattern
			.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
	/**
	 * Text between two # marks with no '#', '|', '.' or whitespace inside; '#abc#' matches, while
	 * '#a b#' and '#a.b#' do not.
	 */
	private static final Pattern topicPattern = Pattern
			.compile("#([^\\#|.|\\s]+)#");
	/**
	 * Same rule as topics but delimited by '*'; '*abc*' matches, while '*a b*' does not.
	 */
	private static final Pattern emphasisPattern = Pattern
			.compile("\\*([^\\*|.|\\s]+)\\*");

	private FragmentManager fragmentManager;
	/**
	 * Read in getView for each row's action button, so a change shows only after the list rebinds,
	 * for example after notifyDataSetChanged.
	 */
	private boolean showActions;

	/**
	 * Last post bound by getView; each bind overwrites it.
	 */
	private BaseWeibo currentItem;

	/**
	 * The context must be an Activity. The placeholder options and the single action popup are
	 * built once here and last as long as the adapter.
	 */
	public DingDingAdapter(Context context, FragmentManager fm, List items) {
		activity = (Activity) context;
		this.fragmentManager = fm;
		this.items = items;
		this.imageOptions = new DisplayOptions();
		this.imageOptions.setLoadingDrawable(context.getResources().getDrawable(
				R.drawable.ic_default_image));
		this.imageOptions.setLoadFailedDrawable(context.getResources().getDrawable(
				R.drawable.ic_default_image));
		initPopup();
	}

	public void setShowActions(boolean showActions) {
		this.showActions = showActions;
	}

	public boolean isShowActions() {
		return showActions;
	}

	/**
	 * Position of the last like tap, which LikeClickListener2 writes before it calls toggleLike.
	 */
	int clickedPosition;
	/**
	 * One action popup shared by every row; showPopup toggles it and attaches a new click listener
	 * for each anchor.
	 */
	ActionPopupWindow popup;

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
		// Ids are plain positions, so they shift whenever deleteItem removes a post or
		// onItemAction inserts one.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the holder cached as the tag of a recycled row; otherwise inflates the row and
		// caches its child views in a new MediaItemHolder.
		MediaItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.dd_item_layout, null);
			holder = new MediaItemHolder(this);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.rl_dd_item_action);
			holder.divider = convertView.findViewById(R.id.view_divider);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.img_dd_item_cover);
			holder.badgeImage = (ImageView) convertView
					.findViewById(R.id.img_like_badge);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.btn_list_item_delete);
			// The popup listener is attached only when a row is inflated; the position it acts on
			// comes from the button tag that every bind sets.
			holder.actionButton.setOnClickListener(new PopupClickListener(this));
			holder.titleView = (TextView) convertView
					.findViewById(R.id.txt_list_item_title);
			holder.bottomBar = (LinearLayout) convertView
					.findViewById(R.id.ll_list_item_bottom);
			holder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_forward);
			holder.centerLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_comment);
			holder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_favorite);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txt_forward);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.txt_comment);
			holder.countView = (TextView) convertView
					.findViewById(R.id.txt_favorite);
			convertView.setTag(holder);
		} else {
			holder = (MediaItemHolder) convertView.getTag();
		}
		// Set on every bind because a recycled row can now show a different position.
		holder.actionButton.setTag(position);
		holder.actionButton.setVisibility(isShowActions() ? View.VISIBLE
				: View.GONE);

		BaseWeibo item = (BaseWeibo) getItem(position);
		currentItem = item;
		// Clearing first means the appended span from createSpannableText replaces the previous
		// row's title instead of adding to it.
		holder.titleView.setText("");
		holder.titleView.append(createSpannableText(item));
		System.out.println(item.getForward() + "hh" + item.getComment() + "hh"
				+ item.getFavorite());
		AppContext appContext = (AppContext) activity.getApplicationContext();
		User user = appContext.getUser();
		// Only a like count of exactly 1 shows the liked badge; 0 or any other value shows the
		// unliked one.
		if (item.getLikeCount() == 1) {
			holder.badgeImage.setBackgroundResource(R.drawable.ic_tag_like);
		} else {
			holder.badgeImage.setBackgroundResource(R.drawable.ic_tag_unlike);
		}

		// Forward and comment listeners read the post straight from the tag, and they are
		// recreated on each bind.
		holder.leftLayout.setTag(item);
		holder.leftLayout.setOnClickListener(new ForwardClickListener2(this));

		holder.centerLayout.setTag(item);
		holder.centerLayout.setOnClickListener(new CommentClickListener3(this));

		holder.nameView.setText("" + item.getForward());
		holder.timeView.setText("" + item.getComment());
		holder.countView.setText("" + item.getFavorite());

		// The like area stores a position instead of the post, so LikeClickListener2 looks the
		// post up in items when the tap happens.
		holder.rightLayout.setTag(position);
		holder.rightLayout.setOnClickListener(new LikeClickListener2(this));
		// Cover choice: a forward whose original is a bill (relate type 3 with bill data) gets the
		// bill icon. Otherwise videos win over pictures, and pictures win over plain text.
		// Forwards use their own text icon, and their video and picture checks look at the outer
		// post, not the original.
		int cover;
		if (item.getSubWeibo() != null) { // 转发
			BaseWeibo subItem = item.getSubWeibo();
			RelationBill relateBill = subItem.getRelateBill();
			if (subItem.getRelateType() == 3
					&& relateBill != null) { // 原文为票单
				cover = R.drawable.ic_default_bill;
			} else { // 非票单
				if (!item.getVideos().isEmpty()) { // 视频
					cover = R.drawable.ic_default_video;
				} else {
					if (!item.getPics().isEmpty()) { // 有图片
						cover = R.drawable.ic_default_pic;
					} else {
						// 文字
						cover = R.drawable.ic_default_forward_text;
					}
				}
			}
		} else {
			// A direct post of relate type 3 that has bill data always ends with the bill icon.
			RelationBill relateBill = item.getRelateBill();
			if (item.getRelateType() == 3
					&& relateBill != null) { // 有票单
				boolean isOwner = false;
				User loginUser = appContext.getUser();
				if (loginUser != null
						&& !TextUtils.isEmpty(loginUser.getUserId())
						&& loginUser.getUserId().equals(
								relateBill.getUserid3())) { // 创建者

					isOwner = true;
				}
				if (!TextUtils.isEmpty(item.getRelateBill().getTitle2())) {

				}
				cover = R.drawable.ic_default_bill;
			} else {
				if (item.getVideos().isEmpty()
						&& item.getPics().isEmpty()) { // 文字

				}
				switch (item.getRelateType()) {
				case 1: // 电影
					if (item.getRelateFilm() != null
							&& !TextUtils.isEmpty(item.getRelateFilm()
									.getRelateName())) {

					}
					if (item.getVideos().isEmpty()
							&& !item.getPics().isEmpty()) {

					}
					break;
				case 2: // 大咖
					if (item.getRelateActor() != null
							&& !TextUtils.isEmpty(item.getRelateActor()
									.getRelateName())) {

					}
					if (item.getVideos().isEmpty()
							&& item.getPics().isEmpty()
							&& !TextUtils.isEmpty(item.getContent())) {

					}
					break;
				default:
					if (!item.getVideos().isEmpty()
							|| item.getPics().isEmpty()) {

					}
					break;
				}

				// Same precedence as for forwards, but plain text uses the non-forward text icon.
				if (!item.getVideos().isEmpty()) { // 视频

					cover = R.drawable.ic_default_video;
				} else {
					if (!item.getPics().isEmpty()) { // 有图片

						cover = R.drawable.ic_default_pic;
					} else {
						// 文字

						cover = R.drawable.ic_default_text;
					}
				}

			}
		}
		holder.coverImage.setImageResource(cover);

		// The body views are rebuilt on each bind, so a recycled row never keeps the previous
		// post's text, card or grid.
		holder.bottomBar.removeAllViews();
		BaseWeibo subItem = item.getSubWeibo();
		// Rewrites the original's content on every bind to '@name：subject', so that its text block
		// names the original author; for example, name 'abc' and subject 'hi' give '@abc：hi'.
		if (subItem != null) {
			subItem.setContent("@" + subItem.getUname() + "："
					+ subItem.getSubject());
		}
		holder.divider.setBackgroundResource(0);
		// A forward whose original yields views shows the outer text above a quote box holding the
		// original. If there is no original, or the original yields nothing, the post itself goes
		// into the quote box instead, and that box's background is cleared.
		View repostView = createRepostView(item.getSubWeibo());
		if (repostView != null) {
			View contentTextView = createContentTextView(item);
			// Bottom padding of activity_vertical_margin separates the outer text from the quote
			// box added after it.
			if (contentTextView != null) {
				contentTextView.setPadding(contentTextView.getPaddingLeft(),
						contentTextView.getPaddingTop(),
						contentTextView.getPaddingRight(), activity
								.getResources().getDimensionPixelSize(
										R.dimen.activity_vertical_margin));
				holder.bottomBar.addView(contentTextView);
			}
		} else {
			repostView = createRepostView(item);
			if (repostView != null) {
				// quoteView now refers to the wrapper that createRepostView just built for this
				// post.
				quoteView.setBackgroundResource(0);
			}
		}
		if (repostView != null) {
			holder.bottomBar.addView(repostView);
		}
		return convertView;
	}

	/**
	 * Returns null for a null post or when there is neither a text view nor a content view.
	 * Otherwise it wraps them in a new quoteView, text first, and pads the text's bottom only when
	 * both are present.
	 */
	private View createRepostView(BaseWeibo item) {
		View view = null;
		if (item != null) {
			View contentTextView = createContentTextView(item);
			View contentView = createContentView(item);
			if (contentTextView != null || contentView != null) {
				quoteView = LayoutInflater.from(activity).inflate(
						R.layout.dd_item_repost_wrapper, null);
				LinearLayout parentLayout = (LinearLayout) quoteView
						.findViewById(R.id.ll_dd_item_comment_container);
				if (contentTextView != null && contentView != null) {
					contentTextView.setPadding(contentTextView.getPaddingLeft(),
							contentTextView.getPaddingTop(),
							contentTextView.getPaddingRight(), activity
									.getResources().getDimensionPixelSize(
											R.dimen.activity_vertical_margin));
				}
				if (contentTextView != null) {
					parentLayout.addView(contentTextView);
				}
				if (contentView != null) {
					parentLayout.addView(contentView);
				}
				view = quoteView;
			}
		}
		return view;
	}

	/**
	 * Places the info card and the media grid, each with a left margin of
	 * activity_vertical_margin, inside a line_gridview layout; returns null when both are missing.
	 * Math.round turns the dimension into whole pixels, for example 15.6 becomes 16.
	 */
	private View createContentView(BaseWeibo item) {
		View view = null;
		View infoView = createInfoView(item);
		View gridView = createImageGridView(item);
		if (infoView != null || gridView != null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.line_gridview, null);
			LinearLayout layout = (LinearLayout) view
					.findViewById(R.id.ll_line_gridview_container);
			if (infoView != null) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(Math.round(activity.getResources()
						.getDimension(R.dimen.activity_vertical_margin)), 0, 0,
						0);

				infoView.setLayoutParams(params);

				layout.addView(infoView);
			}
			if (gridView != null) {

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(Math.round(activity.getResources()
						.getDimension(R.dimen.activity_vertical_margin)), 0, 0,
						0);

				gridView.setLayoutParams(params);
				layout.addView(gridView);
			}
		}
		return view;
	}

	/**
	 * Videos come before pictures, and PhotoItemClickListener relies on that order to turn a cell
	 * position into a picture index. The grid is a single row: width is n cells plus n-1 gaps, so
	 * 3 cells of 100px with 10px gaps give round(3*100 + 2*10) = 320px, with numColumns = 3.
	 */
	private View createImageGridView(BaseWeibo item) {
		View view = null;
		if (item != null) {
			List sources = new ArrayList();
			sources.addAll(item.getVideos());
			sources.addAll(item.getPics());

			int imageSize = sources.size();
			if (imageSize != 0) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.video_gridview, null);
				GridView gridView = (GridView) view
						.findViewById(R.id.gv_video_gridview);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(
						imageSize * activity.getResources().getDimension(R.dimen.dd_img_grid_cell_width)
						+ (imageSize - 1) * activity.getResources().getDimension(R.dimen.dd_img_grid_horizontal_space)),
						Math.round(activity.getResources().getDimension(R.dimen.dd_img_grid_height)));
				gridView.setLayoutParams(params);
				gridView.setColumnWidth(Math
						.round(activity.getResources().getDimension(
										R.dimen.dd_img_grid_cell_width)));
				gridView.setHorizontalSpacing(Math
						.round(activity.getResources().getDimension(
										R.dimen.dd_img_grid_horizontal_space)));
				gridView.setStretchMode(GridView.NO_STRETCH);
				gridView.setNumColumns(imageSize);
				VideoAdapter imagesAdapter = new VideoAdapter(activity, sources);
				gridView.setAdapter(imagesAdapter);
				// The grid's tag carries the post so that the click listener can read its picture
				// list.
				gridView.setTag(item);
				gridView.setOnItemClickListener(new PhotoItemClickListener(this, gridView));
			}
		}
		return view;
	}

	/**
	 * Fills an info card by relate type: 1 is a film with its score shown, 2 is an actor with the
	 * score hidden, and 3 is replaced by the bill's three-image view. Any other type, or missing
	 * film or actor data, gives null.
	 */
	private View createInfoView(BaseWeibo item) {
		View view = null;
		if (item != null) {
			view = LayoutInflater.from(activity).inflate(R.layout.info_item,
					null);
			// An alpha of 191 out of 255 leaves the card background about 75% opaque.
			view.getBackground().setAlpha(191);
			ImageView iconView = (ImageView) view
					.findViewById(R.id.img_info_icon);
			TextView nameView = (TextView) view
					.findViewById(R.id.txt_info_name);
			TextView scoreView = (TextView) view
					.findViewById(R.id.txt_info_score);
			TextView descView = (TextView) view.findViewById(R.id.txt_info_desc);
			TextView countView = (TextView) view
					.findViewById(R.id.txt_popularcount);
			TextView wbCountView = (TextView) view
					.findViewById(R.id.txt_weibocount);
			RelationFilm relateFilm;
			RelationActor relateActor;
			int type = item.getRelateType();
			switch (type) {
			case 1:
				relateFilm = item.getRelateFilm();
				if (relateFilm != null) {
					AppUtils.getCacheManager(activity).display(iconView, relateFilm.getRelateThumb(),
							imageOptions);
					nameView.setText(relateFilm.getRelateName());
					descView.setText(relateFilm.getMovieType());
					countView.setText(String.valueOf(relateFilm.getLoveCount()));
					wbCountView.setText(String.valueOf(relateFilm
							.getWeiboCount()));
					scoreView.setText(String.valueOf((relateFilm
							.getMovieScore())));
					scoreView.setVisibility(View.VISIBLE);
				} else {
					view = null;
				}
				break;
			case 2:
				relateActor = item.getRelateActor();
				if (relateActor != null) {
					AppUtils.getCacheManager(activity).display(iconView, relateActor.getRelateThumb(),
							imageOptions);
					nameView.setText(relateActor.getRelateName());
					descView.setText(relateActor.getVocation());
					countView.setText(String.valueOf(relateActor.getLoveCount()));
					wbCountView.setText(String.valueOf(relateActor
							.getWeiboCount()));
					scoreView.setVisibility(View.GONE);
				} else {
					view = null;
				}
				break;
			case 3:
				view = createTripleImageView(item);
				break;
			default:
				view = null;
				break;
			}
		}
		return view;
	}

	/**
	 * Loads the bill's left, right-top and right-bottom thumbnails into three image views. Returns
	 * null unless the post is type 3 and has bill data.
	 */
	private View createTripleImageView(BaseWeibo item) {
		View view = null;
		if (item != null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.triple_image_layout, null);
			ImageView img_left = (ImageView) view
					.findViewById(R.id.img_triple_image_left);
			ImageView img_center = (ImageView) view
					.findViewById(R.id.img_triple_image_center);
			ImageView img_right = (ImageView) view
					.findViewById(R.id.img_triple_image_right);
			if (item.getRelateType() == 3) {
				RelationBill relateBill = item.getRelateBill();
				if (relateBill != null) {
					AppUtils.getCacheManager(activity).display(img_left,
							relateBill.getBillThumbLeft2());
					AppUtils.getCacheManager(activity).display(img_center,
							relateBill.getBillThumbRTop2());
					AppUtils.getCacheManager(activity).display(img_right,
							relateBill.getBillThumbRBottom2());
				} else {
					view = null;
				}
			} else {
				view = null;
			}
		}
		return view;
	}

	/**
	 * The post's own content must be non-empty even for bills, yet a type 3 post with bill data
	 * displays the bill's content2 and gets null if that is empty. Text is emoji-formatted and
	 * then linkified, and LinkMovementMethod makes the spans respond to taps.
	 */
	private View createContentTextView(BaseWeibo item) {
		View view = null;
		if (item != null && !TextUtils.isEmpty(item.getContent())) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.line_textview, null);
			TextView textView = (TextView) view
					.findViewById(R.id.txt_line_textview);
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			HtmlEmojiFormatter hEmojiFormatter = new HtmlEmojiFormatter(
					activity);

			if (item.getRelateType() == 3
					&& item.getRelateBill() != null) {
				if (!TextUtils.isEmpty(item.getRelateBill().getContent2()))
					textView.setText(linkify(hEmojiFormatter.formatText(item
							.getRelateBill().getContent2())));
				else {
					view = null;
				}
			} else {
				if (!TextUtils.isEmpty(item.getContent()))
					textView.setText(linkify(hEmojiFormatter.formatText(item
							.getContent())));
				else {
					view = null;
				}
			}

		}
		return view;
	}

	/**
	 * 打开链接
	 * 
	 * @param url
	 */
	void openUrl(String url) {
		// A null or empty url does nothing; any other url goes to whatever app handles ACTION_VIEW
		// for it.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		}
	}

	/**
	 * 显示详情
	 * 
	 * @param position
	 * @param baseWeibo
	 */
	void openDetail(int position, BaseWeibo baseWeibo) {
		// The position argument travels as key_num; CommentClickListener3 passes 2 here rather
		// than a list index.
		Intent intent = new Intent(activity, DingDingDetailAct.class);
		intent.putExtra("key_value", baseWeibo);
		intent.putExtra("key_num", position);
		activity.startActivity(intent);
	}

	final void onItemAction(int position, BaseWeibo item) {
		// A refused or failed delete puts the post back where it was.
		items.add(position, item);
		notifyDataSetChanged();
	}

	/**
	 * 点赞或取消赞
	 * 
	 * @param item
	 */
	final void toggleLike(BaseWeibo item) {
		// There is no null check on the user, so a logged-in user is required. opt sends the
		// current like flag, so 0 asks to like and 1 asks to unlike; LikeCallback flips the local
		// flag on success.
		User user = ((AppContext) activity.getApplicationContext()).getUser();
		com.m1905.net.HttpClient httpClient = new com.m1905.net.HttpClient();
		LikeCallback callback = new LikeCallback(this, item);
		com.m1905.net.http.RequestParams params = new com.m1905.net.http.RequestParams();
		params.addParam("weibo_id", item.getWeiboId());
		params.addParam("userid", user.getUserId());
		params.addParam("opt", String.valueOf(item.getLikeCount()));
		httpClient.send(HttpMethod.POST, activity.getString(R.string.domain) + activity.getString(R.string.likewb), params,
				callback);
	}

	void openPhotoViewer(List images, int position) {
		// position is an index into images, not a grid cell; the list goes inside ListContainer
		// for the extra.
		Intent intent = new Intent(activity, DisplayPhotoAct.class);
		intent.putExtra("key_index", position);
		intent.putExtra("key_value", new ListContainer(images));
		activity.startActivity(intent);
	}

	/**
	 * 删除
	 * 
	 * @param position
	 */
	void confirmDelete(final int position) {
		// Deletes at once with no dialog, but only for an in-range index and a logged-in user with
		// a non-empty id; anything else only shows a failure toast.
		AppContext appContext = (AppContext) activity.getApplicationContext();
		final User user = appContext.getUser();
		if (position < items.size() && position >= 0 && user != null
				&& !TextUtils.isEmpty(user.getUserId())) {
			deleteItem(user.getUserId(), position);
		} else {
			AppUtils.showToast(activity, "操作失败");
		}

	}

	private void initPopup() {
		// Built once by the constructor and reused for every row.
		popup = new ActionPopupWindow(activity);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
	}

	void showPopup(View anchor) {
		// Works as a toggle: a tap while the popup is showing only dismisses it.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		} else if (popup != null) {
			int[] location = new int[2];
			anchor.getLocationInWindow(location);
			// A new listener for each show ties the popup's clicks to this anchor, whose tag is
			// the row position set in getView.
			popup.setClickListener(new TagDismissClickListener(this, anchor));
			int margin = activity.getResources().getDimensionPixelSize(
					R.dimen.activity_vertical_margin);
			int x = margin;
			// x is an offset from the right edge, since the gravity is RIGHT; y is the button's
			// top in window coordinates.
			int y = location[1];
			// 按钮距屏幕上下边缘过近时换用另一种弹出位置
			if (anchor.getMeasuredHeight() / 2 + y < 100
					|| anchor.getMeasuredHeight() / 2 + y + 100 > ((WindowManager) activity
							.getSystemService(Context.WINDOW_SERVICE))
							.getDefaultDisplay().getHeight()) {
				// Reached when the button's middle is within 100px of the top or bottom of the
				// display. For example, height 60 at y=30 gives 30+30=60 < 100, so the popup's y
				// is 30+30-80 = -20.
				popup.setBottomPadding();
				popup.setButtonBackground(activity.getResources().getDrawable(
						R.drawable.ic_tag_action_bottom));
				popup.showAtLocation(
						anchor,
						Gravity.RIGHT | Gravity.TOP,
						x,
						y + anchor.getMeasuredHeight() / 2
								- 70 - 10);
			} else {
				// Otherwise the popup opens below the button's middle; height 60 at y=500 gives y
				// = 500+30+10 = 540.
				popup.setTopPadding();
				popup.setButtonBackground(activity.getResources().getDrawable(
						R.drawable.ic_tag_action_top));
				popup.showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, x, y
						+ anchor.getMeasuredHeight() / 2 + 10);
			}
		}
	}

	/**
	 * 删除
	 * 
	 * @param userId
	 */
	private void deleteItem(String userId, final int position) {
		// The row disappears before the request is sent. remove throws for an out-of-range index,
		// which confirmDelete checks first, and the null branch covers a null element in the list.
		final BaseWeibo deletedPost = (BaseWeibo) items.remove(position);
		notifyDataSetChanged();
		if (deletedPost != null) {
			com.m1905.net.HttpClient mHttpClient = new com.m1905.net.HttpClient();
			com.m1905.net.http.RequestParams params = new com.m1905.net.http.RequestParams();
			params.addParam("userid", userId);
			params.addParam("weiboid", deletedPost.getWeiboId());
			AppContext appContext = (AppContext) activity
					.getApplicationContext();
			// This request carries the app's headers, while the like request in toggleLike sends
			// none.
			params.addHeaders(appContext.getHeaders(activity));
			mHttpClient.send(HttpMethod.POST, activity.getString(R.string.domain)+activity.getString(R.string.deletewb), params,
					new AttendCallback3(this, position, deletedPost));
		} else {
			AppUtils.showToast(activity, "操作失败");
		}
	}

	private SpannableString createSpannableText(BaseWeibo item) {
		// The title shows extra when it is non-empty, otherwise the user name, and the whole text
		// becomes one white profile link built from the post's name and user id.
		SpannableString spannable;
		if (item == null) {
			spannable = new SpannableString("");
		} else {
			CharSequence txt;
			if (!TextUtils.isEmpty(item.getExtra())) {
				txt = item.getExtra();
			} else {
				txt = item.getUname();
			}
			spannable = new SpannableString(txt);
			User user = new User();
			user.setUname(item.getUname());
			user.setUserId(item.getUserid());
			spannable.setSpan(new ProfileLinkSpan(this, user, Color.WHITE), 0, txt
					.toString().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	/**
	 * 打开个人主页
	 * 
	 * @param user
	 */
	void openHomePage(User user) {
		if (user != null) {
			Intent intent = new Intent(activity, HomePageAct.class);
			intent.putExtra("key_user", user);
			activity.startActivity(intent);

		}
	}

	public SpannableString linkify(CharSequence text) {
		// Applies URL, emphasis, topic and @name spans in that order over the same text.
		// Overlapping matches each keep their own span.
		SpannableString node = new SpannableString(text);
		Matcher matcher = urlPattern.matcher(text);
		while (matcher.find()) {
			String path = matcher.group();
			node.setSpan(new ActionLinkSpan(this, path), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		matcher = emphasisPattern.matcher(text);
		while (matcher.find()) {
			String path = matcher.group();
			// Drops the delimiters, so '*abc*' or '#abc#' yields 'abc'.
			String tag = path.substring(1, path.length() - 1);
			node.setSpan(new DefaultLinkSpan(this, tag), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		matcher = topicPattern.matcher(text);
		while (matcher.find()) {
			String path = matcher.group();
			String tag = path.substring(1, path.length() - 1);
			node.setSpan(new DefaultLinkSpan(this, tag), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		matcher = atPattern.matcher(text);
		while (matcher.find()) {
			String name = matcher.group();
			// The name without '@' goes to the span together with the R.color.emphasis id.
			String tag = name.substring(1, name.length());
			node.setSpan(
					new ProfileLinkSpan(this, tag, R.color.emphasis), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return node;
	}

}
