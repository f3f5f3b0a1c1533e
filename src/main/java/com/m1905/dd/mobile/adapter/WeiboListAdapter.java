/*
 * Shows a feed of BaseWeibo items, each with an avatar, a user name, a formatted time and rich
 * content text. The content goes through HtmlEmojiFormatter and then highlightText, which lays
 * spans over URLs, *bold* runs, #topics# and @mentions. The span classes call back into openUrl
 * and openUserPage, and avatar taps reach startHomePage through FeedAvatarListener.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.act.HomePageAct;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.ui.HtmlEmojiFormatter;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboListAdapter extends BaseAdapter {
    private static final Pattern URL_PATTERN = Pattern.compile("http://[\\u4e00-\\u9fa5\\w\\-\\./]+");

    private static final Pattern MENTION_PATTERN = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
    /**
     * Matches text between two '#' characters with no '#', '|', '.' or whitespace inside. For
     * example, "#movie#" matches but "#a b#" does not.
     */
    private static final Pattern TOPIC_PATTERN = Pattern.compile("#([^\\#|.|\\s]+)#");
    /**
     * Uses the same rule with '*' delimiters, so "*new*" matches but "*a.b*" does not.
     */
    private static final Pattern BOLD_PATTERN = Pattern.compile("\\*([^\\*|.|\\s]+)\\*");

    /**
     * These display options are used for every avatar, with the same placeholder for loading and
     * failure.
     */
    private DisplayOptions imageLoader;

	Context context;
    private List items;

    public WeiboListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;

        imageLoader = new DisplayOptions();
        imageLoader.setLoadingImage(context.getResources().getDrawable(R.drawable.ic_head_up));
        imageLoader.setFailureImage(context.getResources().getDrawable(R.drawable.ic_head_up));
	}

    /**
     * Called from FeedAvatarListener; unlike openUserPage, it has no null check.
     */
    final void startHomePage(User user) {
        Intent intent = new Intent(context, HomePageAct.class);
        intent.putExtra("key_user", user);
        context.startActivity(intent);
    }

    /**
     * 高亮显示链接
     *
     * @param content 文本
     * @return 文本
     */
    public SpannableString highlightText(CharSequence content) {
        // Lays spans in four separate passes over the same text, one per pattern, so one run of
        // text can receive spans from more than one pass.
        SpannableString ss = new SpannableString(content);
        Matcher matcher = URL_PATTERN.matcher(content);
        while (matcher.find()) {
            String group = matcher.group();
            ss.setSpan(new WebLinkSpan(this, group), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        matcher = BOLD_PATTERN.matcher(content);

        while (matcher.find()) {
            String group = matcher.group();
            // The span covers the whole match, stars included, while the span object gets only the
            // inner text. For example, "*new*" gives the text "new" and a span over 5 characters.
            group = group.substring(1, group.length() - 1);
            ss.setSpan(new HighlightSpan(this, group), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        matcher = TOPIC_PATTERN.matcher(content);
        while (matcher.find()) {
            String group = matcher.group();
            group = group.substring(1, group.length() - 1);
            ss.setSpan(new HighlightSpan(this, group), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        matcher = MENTION_PATTERN.matcher(content);
        while (matcher.find()) {
            String group = matcher.group();
            // Only the leading '@' is dropped, so "@tom" opens a page for the user name "tom".
            group = group.substring(1, group.length());
            ss.setSpan(new UserSpan(this, group, R.color.common_nav_text), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

	/**
	 * 进入用户信息页
	 */
	void openUserPage(User user) {
		// A null user opens nothing.
		if (user == null)
			return;

		Intent intent = new Intent(context, HomePageAct.class);
		intent.putExtra("key_user", user);
		context.startActivity(intent);
	}

	/**
	 * 打开链接
	 */
    void openUrl(String url) {
		// Null or empty links are ignored; any other text is parsed as a Uri and handed to
		// ACTION_VIEW.
		if (!TextUtils.isEmpty(url)) {
		    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent);
		}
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        FeedViewHolder holder;

		if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_feed_item, null);

            holder = new FeedViewHolder(this);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.feed_avatar);
            holder.avatar.setBorderColor(context.getResources().getColor(R.color.cycle_item_border));
            holder.avatar.setBorderWidth(context.getResources().getDimensionPixelSize(R.dimen.cycle_border_width));

            holder.nameText = (TextView) convertView.findViewById(R.id.feed_username);
            holder.timeText = (TextView) convertView.findViewById(R.id.feed_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.feed_content);

            convertView.setTag(holder);
        } else {
            holder = (FeedViewHolder) convertView.getTag();
        }

        BaseWeibo item = (BaseWeibo) getItem(position);

        AppUtils.getCacheManager(context).displayImage(holder.avatar, item.getAvatar(), imageLoader);
        // A new listener per bind captures this row's item, so a recycled avatar opens the current
        // row's author.
        holder.avatar.setOnClickListener(new FeedAvatarListener(this, item));

        holder.timeText.setText(StringUtils.formatTime(item.getCtime()));
        // Without LinkMovementMethod, the spans' click handlers would not receive taps.
        holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());

        // A new formatter is made for every bind. Emoji formatting runs before highlighting, so
        // the patterns see the formatted text.
        HtmlEmojiFormatter formatter = new HtmlEmojiFormatter(context);
        CharSequence content = formatter.formatText(item.getContent());
        holder.contentText.setText(highlightText(content));

        holder.nameText.setText(item.getUname());

		return convertView;
	}
}
