/*
 * List adapter that shows ActScore comments as rows with avatar, name, formatted time, star rating
 * and content. getView() reuses recycled rows through a ViewHolder2 stored as the row's tag, and
 * each bind refreshes the avatar's tag with the current item for the avatar click listener.
 * openHomePage() starts HomePageAct with the user passed under "key_user" and does nothing for a
 * null user.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.act.HomePageAct;
import com.m1905.dd.mobile.model.ActScore;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Must hold ActScore objects, because getView() casts each item and any other type throws
	 * ClassCastException.
	 */
	private List items;
	/**
	 * Shared display options that show the default avatar both while an image loads and when
	 * loading fails.
	 */
	private DisplayOptions imageLoader;

	public CommentAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		imageLoader = new DisplayOptions();
		imageLoader.setLoadingDrawable(context.getResources().getDrawable(R.drawable.m1905_icon_avarta));
		imageLoader.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.m1905_icon_avarta));
	}

	void openHomePage(User user) {
		if (user != null) {
            Intent intent = new Intent(context, HomePageAct.class);
            intent.putExtra("key_user", user);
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
		// The position itself serves as the id, so ids are only stable while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		// Views are looked up and the click listener attached only on first inflation. Recycled
		// rows keep them and only get new data below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.m1905_comment_list_item, null);
			holder = new ViewHolder2(this);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.user_avatar);
			holder.avatar.setOnClickListener(new ItemClickListener2(this));
			holder.nameView = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_score);
			holder.statusView = (TextView) convertView.findViewById(R.id.update_status);
			holder.dateView = (TextView) convertView.findViewById(R.id.comment_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		ActScore item = (ActScore) getItem(position);
		// Re-tagged on every bind because a recycled avatar view would otherwise still carry the
		// previous row's item.
		holder.avatar.setTag(item);
		// 异步加载图片
		AppUtils.getCacheManager(context).display(holder.avatar, item.getAvatar(),
				imageLoader);
		holder.nameView.setText(item.getUname());
		holder.statusView.setText(StringUtils.formatTime(item.getCtime()));
		// Halves the score to fit the star scale: a score of 7 shows 3.5 stars.
		holder.ratingBar.setRating((float) item.getScore() / 2f);
		// The view named dateView shows the comment content, not a date.
		holder.dateView.setText(item.getContent());
		return convertView;
	}
}
