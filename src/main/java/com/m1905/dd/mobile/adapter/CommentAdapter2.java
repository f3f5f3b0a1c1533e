/*
 * Adapter for comment rows (MediaInfo items) showing avatar, name, time and emoji-formatted,
 * link-styled text, and it lets the signed-in author delete their own comment. For each row,
 * getView shows one of replyView and scoreView: the author sees replyView, which opens a delete
 * confirmation, and everyone else sees scoreView, which starts a reply through ReplyClickListener.
 * A deletion removes the row locally and then posts the comment id to the delete endpoint. linkify
 * scans the text with four patterns and attaches clickable spans, and UserClickListener3 calls
 * back into openCommentAuthor.
 */
package com.m1905.dd.mobile.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.act.HomePageAct;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.MediaInfo;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.ui.HtmlEmojiFormatter;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.bitmap.DisplayOptions;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentAdapter2 extends BaseAdapter {
	/**
	 * Package-private so the helper listeners can start screens from it; ReplyClickListener uses
	 * it for startActivityForResult, so the reply result returns to this host.
	 */
	Activity activity;
	private List items;
	/**
	 * Avatar options: the default head picture shows while loading and on failure.
	 */
	private DisplayOptions imageLoader;
	private Handler handler;

	/**
	 * context must be an Activity; any other Context fails the cast with ClassCastException.
	 */
	public CommentAdapter2(Context context, List adapterList, Handler handler) {
		this.activity = (Activity) context;
		this.items = adapterList;
		this.handler = handler;
		imageLoader = new DisplayOptions();
		imageLoader.setLoadingDrawable(context.getResources()
				.getDrawable(R.drawable.img_default_headpic));
		imageLoader.setLoadFailedDrawable(context.getResources()
				.getDrawable(R.drawable.img_default_headpic));
	}

	/**
	 * One listener shared by every row's replyView; it asks to delete the row whose position is
	 * held in the tapped view's tag.
	 */
	View.OnClickListener replyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			confirmDelete(v);
		}
	};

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The user is read on every bind, so the owner check follows login changes.
		User user = ((AppContext) activity.getApplicationContext()).getUser();

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_comment, null);
			holder = new ViewHolder(this);
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.avatarView);
			holder.avatar.setBorderColor(activity.getResources().getColor(R.color.avatar_border));
			holder.avatar.setBorderWidth(activity.getResources().getDimensionPixelSize(R.dimen.avatar_border_width));
			holder.nameView = (TextView) convertView
					.findViewById(R.id.commentName);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.commentTime);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.commentScore);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.commentContent);
			holder.replyView = (TextView) convertView
					.findViewById(R.id.replyButton);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MediaInfo item = (MediaInfo) getItem(position);
		// The tag is reset on every bind because recycled views carry an old position;
		// confirmDelete passes this view on.
		holder.replyView.setTag(position);
		AppUtils.getCacheManager(activity).display(holder.avatar, item.getTag(),
				imageLoader);
		// Listeners are created on every bind because each recycled row holds a different item.
		holder.avatar.setOnClickListener(new UserClickListener3(this, item));
		holder.nameView.setText(item.getHeadline());
		// LinkMovementMethod lets the clickable spans from linkify receive taps.
		holder.contentView
				.setMovementMethod(android.text.method.LinkMovementMethod
						.getInstance());
		HtmlEmojiFormatter htmlEmojiFormatter = new HtmlEmojiFormatter(activity);
		holder.contentView.setText(linkify(htmlEmojiFormatter.formatText(item.getDetail())));
		holder.timeView.setText(StringUtils.formatTime(item.getPlayCount()));
		holder.scoreView.setOnClickListener(new ReplyClickListener(this, item));

		// getBrand holds the author's user id here; a null or empty current id never counts as the
		// owner.
		if (user != null && !TextUtils.isEmpty(user.getUserId())
				&& user.getUserId().equals(item.getBrand())) {
			holder.replyView.setVisibility(View.VISIBLE);
			holder.scoreView.setVisibility(View.GONE);
		} else {
			holder.replyView.setVisibility(View.GONE);
			holder.scoreView.setVisibility(View.VISIBLE);
		}
		holder.replyView.setOnClickListener(replyClickListener);

		return convertView;
	}

	/**
	 * Deletes only for a position in 0..size-1 and a signed-in user with an id; otherwise it shows
	 * a failure toast.
	 */
	void deleteItemAt(int position) {
		User user = ((AppContext) activity.getApplicationContext()).getUser();
		if (position < items.size() && position >= 0 && user != null
				&& !TextUtils.isEmpty(user.getUserId())) {
			deleteComment(user.getUserId(), position);
		} else {
			AppUtils.showToast(activity, "操作失败");
		}
	}

	void confirmDelete(View view) {
		// The negative button has no listener, so it only closes the dialog; confirming goes
		// through DeleteConfirmListener.
		new AlertDialog.Builder(activity)
		.setTitle("是否删除")
		.setPositiveButton("删除",
				new DeleteConfirmListener(this, view))
		.setNegativeButton("否", null).show();
	}
	
	/**
	 * 查看评论作者详情
	 * 
	 * @param item
	 */
	void openCommentAuthor(MediaInfo item) {
		// Builds a partial User carrying only the name and the id taken from getBrand, for the
		// profile screen.
		User user = new User();
		user.setUname(item.getHeadline());
		user.setUserId(item.getBrand());
		Intent pageIntent = new Intent(activity, HomePageAct.class);
		pageIntent.putExtra("key_user", user);
		activity.startActivity(pageIntent);
	}

	private void deleteComment(String uid, int position) {
		// The row is removed and redrawn before the request is sent; OperationCallback handles the
		// reply. getNickname is sent as comment_id, and a null entry still drops the row but shows
		// the failure toast.
		MediaInfo mediaInfo = (MediaInfo) items.remove(position);
		this.notifyDataSetChanged();
		if (mediaInfo != null) {
			HttpClient client = new HttpClient();
			RequestParams params = new RequestParams();
			params.addParam("userid", uid);
			params.addParam("comment_id", mediaInfo.getNickname());
			params.addHeaders(((AppContext) activity.getApplicationContext())
					.getHeaders(activity));
			client.send(
					HttpMethod.POST,
					activity.getString(R.string.base_url)
							+ activity.getString(R.string.comment_delete_api),
					params, new OperationCallback(this));
		} else {
			AppUtils.showToast(activity, "操作失败");
		}
	}
	
	private static final Pattern urlPattern = Pattern.compile("http://[\\u4e00-\\u9fa5\\w\\-\\./]+");

	private static final Pattern mentionPattern = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");

	/**
	 * Inside the brackets, "|" and "." are literal, so the text between the delimiters cannot
	 * contain #, |, . or whitespace; "#a.b#" does not match. The emphasis pattern follows the same
	 * rule with asterisks.
	 */
	private static final Pattern topicPattern = Pattern.compile("#([^\\#|.|\\s]+)#");

	private static final Pattern emphasisPattern = Pattern
			.compile("\\*([^\\*|.|\\s]+)\\*");
	
	public SpannableString linkify(CharSequence sequence) {
		// Each of the four passes scans the original text and adds spans, so overlapping matches
		// keep both spans. For example, "hi #电影# @bob" gets a topic span over "#电影#" with payload
		// "电影" and a user span over "@bob" with payload "bob".
		SpannableString displayText = new SpannableString(sequence);
		Matcher matcher = urlPattern.matcher(sequence);
		String url;

		/** Attach url */
		while (matcher.find()) {
			url = matcher.group();
			displayText.setSpan(new TextLinkSpan(this, url), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		/** Attach emphasis */
		matcher = emphasisPattern.matcher(sequence);
		while (matcher.find()) {
			url = matcher.group();
			url = url.substring(1, url.length() - 1);
			displayText.setSpan(new PlainTextSpan(this, url), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		/** Attach topic tag */
		matcher = topicPattern.matcher(sequence);
		while (matcher.find()) {
			url = matcher.group();
			url = url.substring(1, url.length() - 1);
			displayText.setSpan(new PlainTextSpan(this, url), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		/** Attache mention user */
		matcher = mentionPattern.matcher(sequence);
		while (matcher.find()) {
			url = matcher.group();
			url = url.substring(1, url.length());
			displayText.setSpan(new UserLinkSpan(this, url,
					R.color.link_highlight), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return displayText;
	}
	
	/**
	 * Must be set before any reply tap, since ReplyClickListener reads getWeiboId from it.
	 */
	BaseWeibo listener;
	
	public BaseWeibo getListener() {
		return listener;
	}

	public void setListener(BaseWeibo listener) {
		this.listener = listener;
	}
	
	void openUrl(String url) {
		// A null or empty url is ignored.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		}
	}
	
	void openUserPage(User user) {
		// A null user is ignored.
		if (user != null) {
			Intent intent = new Intent(activity, HomePageAct.class);
			intent.putExtra("key_user", user);
			activity.startActivity(intent);
		}
	}
}
