/*
 * Binds a list of posts to feed rows and is the hub for the small listener classes in this
 * package, which call back into its package-private methods. getView reuses row views through an
 * ItemHolder, binds avatar, time, counters and like icon, and builds the body from text, a
 * related-item card and a media grid, placing a forwarded sub-post beneath the poster's own text.
 * highlightLinks decorates post text with spans for URLs, *bold*, #topic# and @mention. Likes and
 * deletes go out over HttpClient; a delete removes the row before the request is sent, and a like
 * reply updates the post and redraws the list. The popup, current item, holder and last built
 * content container are shared fields that are overwritten on each use.
 */
package com.m1905.dd.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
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

import com.m1905.net.HttpClient;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.http.RequestParams;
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
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.ui.HtmlEmojiFormatter;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态列表适配器
 */
public class FeedAdapter extends BaseAdapter {

	Activity activity; // 上下文
	/**
	 * Raw list of BaseWeibo; requestDelete removes from it and onItemChanged inserts into it, and
	 * each is followed by notifyDataSetChanged.
	 */
	List items; // 数据集
	ActionPopupWindow popupWindow;
	/**
	 * Set by LikeClickListener to the row whose like area was tapped.
	 */
	int selectedPosition; // 选中的position
	private FragmentManager fragmentManager;
	private static final Pattern URL_PATTERN = Pattern
			.compile("http://[\\u4e00-\\u9fa5\\w\\-\\./]+");
	private static final Pattern MENTION_PATTERN = Pattern
			.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
	/**
	 * Text between two # signs with no #, |, dot or whitespace inside; inside the brackets | and .
	 * are literal characters, not alternation or any-character.
	 */
	private static final Pattern TOPIC_PATTERN = Pattern
			.compile("#([^\\#|.|\\s]+)#");
	/**
	 * Same rule as TOPIC_PATTERN with * as the delimiter, so '*a b*' does not match because of the
	 * space.
	 */
	private static final Pattern BOLD_PATTERN = Pattern
			.compile("\\*([^\\*|.|\\s]+)\\*");
	/**
	 * Holder of the row most recently bound by getView; overwritten on each call.
	 */
	ItemHolder holder;

	private DisplayOptions avatarOptions;
	private DisplayOptions thumbnailOptions;
	private BaseWeibo currentItem;
	/**
	 * Container inflated by the latest buildContentView call; getView clears its background right
	 * after building an unforwarded post's body.
	 */
	private View commentView;

	/**
	 * context is cast to Activity, so an Activity must be passed; each image option set uses the
	 * same drawable while loading and on error.
	 */
	public FeedAdapter(Context context, FragmentManager fm, List items) {
		this.activity = (Activity) context;
		this.fragmentManager = fm;
		this.items = items;

		avatarOptions = new DisplayOptions();
		avatarOptions.setLoadingImage(context.getResources().getDrawable(
				R.drawable.ic_avatar));
		avatarOptions.setErrorImage(context.getResources().getDrawable(
				R.drawable.ic_avatar));
		thumbnailOptions = new DisplayOptions();
		thumbnailOptions.setLoadingImage(context.getResources().getDrawable(
				R.drawable.ic_thumb));
		thumbnailOptions.setErrorImage(context.getResources().getDrawable(
				R.drawable.ic_thumb));

		initPopupWindow();
	}

	private void initPopupWindow() {
		this.popupWindow = new ActionPopupWindow(activity);
		popupWindow.setFocusable(true);
		// A non-null background lets the focusable popup be dismissed by outside touches and the
		// back key on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * Shows a toast instead when the position is outside 0 to size-1 or no user with an id is
	 * logged in.
	 */
	void deleteItem(int position) {
		User user = ((AppContext) activity.getApplicationContext()).getUser();
		if (position >= items.size() || position < 0 || user == null
				|| TextUtils.isEmpty(user.getUserId())) {
			AppUtils.showToast(activity, "操作失败");
		} else {
			requestDelete(user.getUserId(), position);
		}
	}

	/**
	 * type travels as key_num; CommentClickListener passes 2.
	 */
	void openDetail(int type, BaseWeibo item) {

		Intent intent = new Intent(activity, DingDingDetailAct.class);
		intent.putExtra("key_value", item);
		intent.putExtra("key_num", type);
		activity.startActivity(intent);
	}

	/**
	 * Toggles the popup: a tap while it is showing only dismisses it.
	 */
	void showPopup(View view) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			if (popupWindow != null) {
				int[] location = new int[2];
				view.getLocationInWindow(location);
				// A fresh listener remembers this anchor, whose tag holds the row position to
				// delete.
				popupWindow
						.setClickListener(new PopupItemClickListener(this, view));

				int offsetX = activity.getResources().getDimensionPixelSize(
						R.dimen.common_padding);
				Display display = ((WindowManager) activity
						.getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();
				int offsetY = location[1];
				// Anchors whose vertical center lies within 100 px of the top or of the display's
				// bottom get the alternate background and sit 80 px above the center; all others
				// sit 10 px below it. With a 1280 px display, an anchor at y=1200 that is 40 px
				// tall has center 1220, and 1220+100 > 1280, so the popup goes to y=1140.
				if (offsetY + view.getMeasuredHeight() / 2 < 100
						|| offsetY + view.getMeasuredHeight() / 2 + 100 > display
								.getHeight()) {
					popupWindow.setBottomPadding();
					popupWindow.setButtonBackground(activity.getResources()
							.getDrawable(R.drawable.bg_notices_bg_comment_pop));
					// With Gravity.RIGHT, offsetX is measured in from the right edge.
					popupWindow.showAtLocation(view, Gravity.TOP
							| Gravity.RIGHT, offsetX, offsetY
							+ view.getMeasuredHeight() / 2 - 80);
				} else {
					popupWindow.setTopPadding();
					popupWindow.setButtonBackground(activity.getResources()
							.getDrawable(R.drawable.bg_notices_bg_comment));
					popupWindow.showAtLocation(view, Gravity.TOP
							| Gravity.RIGHT, offsetX, offsetY
							+ view.getMeasuredHeight() / 2 + 10);
				}

			}

		}
	}

	/**
	 * position indexes urls; the list is wrapped in ListContainer so it travels as a single extra.
	 */
	void openPhotoViewer(List urls, int position) {

		Intent intent = new Intent(activity, DisplayPhotoAct.class);
		intent.putExtra("key_index", position);
		intent.putExtra("key_value", new ListContainer(urls));
		activity.startActivity(intent);
	}

	/**
	 * Sends the post id, the user id and the current like flag as opt; LikeResponseHandler flips
	 * the flag only after a successful reply. Expects a logged-in user.
	 */
	void toggleLike(BaseWeibo post) {

		User user = ((AppContext) activity.getApplicationContext()).getUser();
		HttpClient client = new HttpClient();
		LikeResponseHandler responseHandler = new LikeResponseHandler(this,
				post);
		RequestParams params = new RequestParams();
		params.put("weibo_id", post.getWeiboId());
		params.put("userid", user.getUserId());
		params.put("opt", String.valueOf(post.getLikeCount()));
		client.send(HttpMethod.POST,
				activity.getString(R.string.base_request_url)
						+ activity.getString(R.string.like_url),
				params, responseHandler);
	}

	/**
	 * Clamps the index because List.add throws for an index beyond size; position 5 on a 3-item
	 * list inserts at 3.
	 */
	final void onItemChanged(int position, BaseWeibo post) {
		items.add(Math.min(position, items.size()), post);
		notifyDataSetChanged();
	}

	/**
	 * The row is removed and the list redrawn before the request is sent; AttendCallback receives
	 * the position and the removed post.
	 */
	private void requestDelete(String userId, int position) {

		BaseWeibo item = (BaseWeibo) items.remove(position);
		notifyDataSetChanged();
		if (item != null) {
			HttpClient client = new HttpClient();
			RequestParams params = new RequestParams();
			params.put("userid", userId);
			params.put("weiboid", item.getWeiboId());
			params.put(((AppContext) activity.getApplicationContext())
					.getHeaders(activity));
			client.send(HttpMethod.POST,
					activity.getString(R.string.base_request_url)
							+ activity.getString(R.string.dingding_delete_url),
					params, new AttendCallback(this, position, item));
		} else {
			AppUtils.showToast(activity, "操作失败");
		}

	}

	/**
	 * Returns null when the post has neither a related item nor media; otherwise the parts are
	 * stacked in an inc_comment container, each with a left margin of common_padding.
	 */
	private View buildExtraRow(BaseWeibo item) {
		View relatedView = buildRelatedView(item);
		View gridView = buildImageGrid(item);
		if (relatedView == null && gridView == null) {
			return null;
		} else {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.inc_comment, null);
			LinearLayout container = (LinearLayout) view
					.findViewById(R.id.inc_comment_layout_container);
			if (relatedView != null) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(Math.round(activity.getResources().getDimension(
						R.dimen.common_padding)), 0, 0, 0);
				relatedView.setLayoutParams(lp);
				container.addView(relatedView);
			}
			if (gridView != null) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(Math.round(activity.getResources().getDimension(
						R.dimen.common_padding)), 0, 0, 0);
				gridView.setLayoutParams(lp);
				container.addView(gridView);
			}

			return view;
		}
	}

	/**
	 * Returns null for a null post or when both text and extra row are absent; the inflated
	 * container is also kept in the commentView field for getView.
	 */
	private View buildContentView(BaseWeibo content) {
		if (content == null) {
			return null;
		}
		View textView = buildTextView(content);
		View extraRow = buildExtraRow(content);

		if (textView == null && extraRow == null) {
			return null;
		}
		commentView = LayoutInflater.from(activity).inflate(
				R.layout.inc_comment_container, null);
		LinearLayout linearLayout = (LinearLayout) commentView
				.findViewById(R.id.comment_container_layout);
		// When both parts exist, a bottom padding of common_padding separates the text from the
		// row below.
		if (textView != null && extraRow != null) {
			textView.setPadding(
					textView.getPaddingLeft(),
					textView.getPaddingTop(),
					textView.getPaddingRight(),
					activity.getResources().getDimensionPixelSize(
							R.dimen.common_padding));
		}
		if (textView != null) {
			linearLayout.addView(textView);
		}
		if (extraRow != null) {
			linearLayout.addView(extraRow);
		}
		return commentView;

	}

	/**
	 * relateType picks the card: 1 is a film with its score shown, 2 is an actor with the score
	 * hidden, 3 is the bill thumbnails from buildBillThumbs, and any other value or a missing
	 * related object gives null.
	 */
	private View buildRelatedView(BaseWeibo item) {
		if (item == null) {
			return null;
		} else {
			LayoutInflater inflater = LayoutInflater.from(activity);
			View resultView = inflater.inflate(R.layout.inc_related, null);
			// An alpha of 191 out of 255 makes the card background about 75 percent opaque.
			resultView.getBackground().setAlpha(191);
			ImageView thumb = (ImageView) resultView
					.findViewById(R.id.id_related);
			TextView nameTextView = (TextView) resultView
					.findViewById(R.id.inc_related_tv_name);
			TextView scoreTextView = (TextView) resultView
					.findViewById(R.id.inc_related_tv_score);
			TextView categoryTextView = (TextView) resultView
					.findViewById(R.id.inc_related_tv_category);
			TextView hotTextView = (TextView) resultView
					.findViewById(R.id.inc_related_tv_hot);
			TextView weiboCountTextView = (TextView) resultView
					.findViewById(R.id.inc_related_tv_weibo_count);
			switch (item.getRelateType()) {
			case 1:
				RelationFilm film = item.getRelateFilm();
				if (film == null) {
					return null;
				}
				AppUtils.getCacheManager(activity).displayImage(thumb,
						film.getRelateThumb(), thumbnailOptions);
				nameTextView.setText(film.getRelateName());
				categoryTextView.setText(film.getMovieType());
				hotTextView.setText(String.valueOf(film.getLoveCount()));
				weiboCountTextView.setText(String.valueOf(film.getWeiboCount()));
				scoreTextView
						.setText(String.valueOf(film.getMovieScore()));
				scoreTextView.setVisibility(View.VISIBLE);
				return resultView;
			case 2:
				RelationActor actor = item.getRelateActor();
				if (actor == null) {
					return null;
				}
				AppUtils.getCacheManager(activity).displayImage(thumb,
						actor.getRelateThumb(), thumbnailOptions);
				nameTextView.setText(actor.getRelateName());
				categoryTextView.setText(actor.getVocation());
				hotTextView.setText(String.valueOf(actor.getLoveCount()));
				weiboCountTextView.setText(String.valueOf(actor
						.getWeiboCount()));
				scoreTextView.setVisibility(View.GONE);
				return resultView;
			case 3:
				return buildBillThumbs(item);
			default:
				return null;
			}
		}
	}

	/**
	 * Loads the bill's three thumbnails into a left, right-top and right-bottom layout, and gives
	 * null unless relateType is 3 with a bill present. These loads pass no display options, unlike
	 * the film and actor thumbnails.
	 */
	private View buildBillThumbs(BaseWeibo item) {
		if (item == null) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(activity);
		View rowView = inflater.inflate(R.layout.inc_related_thumb, null);
		ImageView thumbLeft = (ImageView) rowView
				.findViewById(R.id.inc_related_thumb_left);
		ImageView thumbRTop = (ImageView) rowView
				.findViewById(R.id.inc_related_thumb_right_top);
		ImageView thumbRBottom = (ImageView) rowView
				.findViewById(R.id.inc_related_thumb_right_bottom);
		if (item.getRelateType() == 3) {
			RelationBill bill = item.getRelateBill();
			if (bill == null) {
				return null;
			}
			AppUtils.getCacheManager(activity).displayImage(thumbLeft,
					bill.getBillThumbLeft2());
			AppUtils.getCacheManager(activity).displayImage(thumbRTop,
					bill.getBillThumbRTop2());
			AppUtils.getCacheManager(activity).displayImage(thumbRBottom,
					bill.getBillThumbRBottom2());
			return rowView;
		}
		return null;
	}

	/**
	 * Videos are listed before pictures; ImageGridClickListener relies on that order to turn a
	 * tapped position into a picture index.
	 */
	private View buildImageGrid(BaseWeibo item) {
		if (item == null) {
			return null;
		}
		List list = new ArrayList();
		list.addAll(item.getVideos());
		list.addAll(item.getPics());
		int count = list.size();

		if (count == 0) {
			return null;
		} else {

			LayoutInflater inflater = LayoutInflater.from(activity);
			View view = inflater.inflate(R.layout.inc_photos_grid, null);
			GridView gridView = (GridView) view
					.findViewById(R.id.inc_photo_grid);
			// A single row of count columns sized exactly: width = count × grid_item_size + (count
			// − 1) × grid_item_space, so 3 items at 80 px with 5 px spacing give 250 px.
			RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
					Math.round((count
							* activity.getResources().getDimension(
									R.dimen.grid_item_size) + (count - 1)
							* activity.getResources().getDimension(
									R.dimen.grid_item_space))),
					Math.round(activity.getResources().getDimension(
							R.dimen.grid_item_height)));
			gridView.setLayoutParams(relativeLayoutParams);
			gridView.setColumnWidth(Math.round(activity.getResources()
					.getDimension(R.dimen.grid_item_size)));
			gridView.setHorizontalSpacing(Math.round(activity.getResources()
					.getDimension(R.dimen.grid_item_space)));
			// NO_STRETCH keeps columns at their set width so they fill the computed grid width
			// exactly.
			gridView.setStretchMode(GridView.NO_STRETCH);
			gridView.setNumColumns(count);
			gridView.setAdapter(new VideoAdapter(activity, list));
			// The post tag lets ImageGridClickListener find the picture list.
			gridView.setTag(item);
			gridView.setOnItemClickListener(new ImageGridClickListener(this,
					gridView));
			return view;
		}
	}

	/**
	 * Returns null for a null post or an empty subject. A relateType 3 post with a bill shows the
	 * bill's getUname3 text instead of the subject and returns null if that text is empty.
	 */
	private View buildTextView(BaseWeibo item) {
		if (item == null || TextUtils.isEmpty(item.getSubject())) {
			return null;
		} else {
			LayoutInflater inflater = LayoutInflater.from(activity);
			View textView = inflater.inflate(R.layout.inc_comment_text, null);

			TextView content = (TextView) textView
					.findViewById(R.id.inc_comment_text_content);
			// LinkMovementMethod passes taps in the text to the spans added by highlightLinks.
			content.setMovementMethod(LinkMovementMethod.getInstance());
			HtmlEmojiFormatter formatter = new HtmlEmojiFormatter(activity);
			if (item.getRelateType() == 3 && item.getRelateBill() != null) {
				if (TextUtils.isEmpty(item.getRelateBill().getUname3())) {
					return null;
				} else {
					content.setText(highlightLinks(formatter.formatText(item.getRelateBill()
							.getUname3())));
				}
			} else if (TextUtils.isEmpty(item.getSubject())) {
				return null;
			} else {
				// Emoji formatting runs first; highlightLinks then matches on the formatted text.
				content.setText(highlightLinks(formatter.formatText(item.getSubject())));
			}

			return textView;
		}
	}

	/**
	 * Shows getExtra when it is non-empty, else the user name; the whole text is one ItemSpan
	 * carrying a User built from the post's name and id. A null post gives an empty string.
	 */
	private SpannableString buildUserName(BaseWeibo item) {
		if (item == null) {
			return new SpannableString("");
		}

		String extra;
		if (!TextUtils.isEmpty(item.getExtra())) {
			extra = item.getExtra();
		} else {
			extra = item.getUname();
		}
		SpannableString spanText = new SpannableString(extra);
		User user = new User();
		user.setUname(item.getUname());
		user.setUserId(item.getUserid());
		ItemSpan span = new ItemSpan(this, user, -1);
		spanText.setSpan(span, 0, extra.toString().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}

	void openHomePage(User user) {
		if (user != null) {
			Intent intent = new Intent(activity, HomePageAct.class);
			intent.putExtra("key_user", user);
			activity.startActivity(intent);
		}
	}

	void openUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		}

	}

	public SpannableString highlightLinks(CharSequence text) {
		SpannableString spannableString = new SpannableString(text);
		Matcher matcher = URL_PATTERN.matcher(text);
		while (matcher.find()) {
			String url = matcher.group();

			LinkSpan span = new LinkSpan(this, url);
			spannableString.setSpan(span, matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		matcher = BOLD_PATTERN.matcher(text);
		while (matcher.find()) {
			String text0 = matcher.group();

			ColorSpan span = new ColorSpan(this, text0.substring(1,
					text0.length() - 1));
			spannableString.setSpan(span, matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		matcher = TOPIC_PATTERN.matcher(text);
		while (matcher.find()) {
			String text0 = matcher.group();

			ColorSpan span = new ColorSpan(this, text0.substring(1,
					text0.length() - 1));
			spannableString.setSpan(span, matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		matcher = MENTION_PATTERN.matcher(text);
		while (matcher.find()) {
			String url = matcher.group();

			ItemSpan span = new ItemSpan(this, url.substring(1, url.length()),
					R.color.link_color);
			spannableString.setSpan(span, matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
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
		// The position doubles as the id, so ids shift after deletes and inserts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row view is inflated only once; its child views, avatar listener and more-button
		// listener are stored in an ItemHolder tag that recycled rows reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.panel_item_comment, null);
			holder = new ItemHolder(this);
			holder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_comment_layout_root);
			holder.divider = convertView
					.findViewById(R.id.item_comment_view_divider);
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.item_comment_iv_user_avatar);
			holder.avatar.setBorderColor(activity.getResources().getColor(
					R.color.avatar_circle_bg));
			holder.avatar.setBorderWidth(activity.getResources()
					.getDimensionPixelSize(R.dimen.common_padding_half));
			holder.avatar.setOnClickListener(new AvatarClickListener(this));
			holder.followButton = (Button) convertView
					.findViewById(R.id.item_comment_bt_comment);
			holder.followButton.setOnClickListener(new MoreClickListener(this));
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_comment_tv_user_name);
			holder.infoLayout = (LinearLayout) convertView
					.findViewById(R.id.item_comment_layout_info);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_comment_tv_date);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.item_comment_iv_type);
			holder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.item_comment_layout_content);
			holder.footerLayout = (LinearLayout) convertView
					.findViewById(R.id.item_comment_layout_footer);
			holder.headerLayout = (LinearLayout) convertView
					.findViewById(R.id.item_comment_layout_header);
			holder.countView = (TextView) convertView
					.findViewById(R.id.item_comment_tv_counts);
			holder.replyView = (TextView) convertView
					.findViewById(R.id.item_comment_tv_reply);
			holder.viewsView = (TextView) convertView
					.findViewById(R.id.item_comment_tv_views);

			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		currentItem = (BaseWeibo) getItem(position);
		// The more button's tag is the row position, which PopupItemClickListener reads when
		// deleting.
		holder.followButton.setTag(position);

		User user = ((AppContext) activity.getApplicationContext()).getUser();
		// Like flags 1 and 0 pick different icons; any other value keeps whatever icon the
		// recycled row had.
		if (currentItem.getLikeCount() == 1) {
			holder.iconView.setBackgroundResource(R.drawable.ic_type_discuss);
		} else if (currentItem.getLikeCount() == 0) {
			holder.iconView
					.setBackgroundResource(R.drawable.ic_type_discuss_high);
		}
		// The more button, and with it the delete popup, appears only on the logged-in user's own
		// posts.
		if (user != null && !TextUtils.isEmpty(user.getUserId())
				&& user.getUserId().equals(currentItem.getUserid())) {
			holder.followButton.setVisibility(View.VISIBLE);
		} else {
			holder.followButton.setVisibility(View.GONE);
		}

		AppUtils.getCacheManager(activity).displayImage(holder.avatar,
				currentItem.getAvatar(), avatarOptions);
		// These tags and listeners are reset on every bind because the row view may now show
		// another post.
		holder.footerLayout.setTag(currentItem);
		holder.footerLayout.setOnClickListener(new CommentClickListener(this));

		holder.contentLayout.setTag(currentItem);
		holder.contentLayout.setOnClickListener(new ForwardClickListener(this));
		holder.avatar.setTag(currentItem);
		holder.timeView.setText(StringUtils.formatTime(currentItem
				.getCtime()));

		System.out.println(currentItem.getForward() + "hh"
				+ currentItem.getComment() + "hh" + currentItem.getFavorite());
		holder.countView.setText("" + currentItem.getForward());
		holder.replyView.setText("" + currentItem.getComment());
		holder.viewsView.setText("" + currentItem.getFavorite());
		// The header's tag is the position, which LikeClickListener uses to look up the post.
		holder.headerLayout.setTag(position);
		holder.headerLayout.setOnClickListener(new LikeClickListener(this));

		// Clearing and then appending keeps the spans of buildUserName's result in the view.
		holder.nameView.setText("");
		holder.nameView.append(buildUserName(currentItem));
		// Children from the previous binding are removed before the body is rebuilt.
		holder.infoLayout.removeAllViews();
		BaseWeibo weiboPost = currentItem.getSubWeibo();

		if (weiboPost != null) {
			// The forwarded post's content becomes '@name：subject'; the full-width colon ends the
			// mention match in highlightLinks.
			weiboPost.setContent("@" + weiboPost.getUname() + "：" + weiboPost.getSubject());
		}
		holder.divider.setBackgroundResource(0);
		// A forwarded sub-post that yields content goes below the poster's own text, whose left
		// padding is zeroed and bottom padding set to common_padding; otherwise the post's own
		// body is built.
		View contentView = buildContentView(weiboPost);
		if (contentView != null) {
			View commentView = buildTextView(currentItem);
			if (commentView != null) {
				commentView.setPadding(0, commentView.getPaddingTop(),
						commentView.getPaddingRight(), activity.getResources()
								.getDimensionPixelSize(R.dimen.common_padding));
				holder.infoLayout.addView(commentView);
			}
		} else {
			contentView = buildContentView(currentItem);
			if (contentView != null) {
				// this.commentView is the field set by the buildContentView call just above, not
				// the local variable of the other branch; clearing its background leaves the
				// container background only on forwarded content.
				this.commentView.setBackgroundResource(0);
			}
		}
		if (contentView != null) {
			holder.infoLayout.addView(contentView);
		}
		return convertView;
	}

}
