/*
 * Lists LinkItem users, each with an avatar loaded from the item's url and a name taken from its
 * title. Tapping the avatar goes through UserClickListener to openUserHome, which starts
 * HomePageAct with a User that holds only that name.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.act.HomePageAct;
import com.m1905.dd.mobile.model.LinkItem;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.util.AppUtils;

import java.util.List;

/**
 * User list adapter
 */
public class UserListAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private DisplayOptions imageLoader;

	public UserListAdapter(final Context context, final List items) {
		this.context = context;
		this.items = items;
		imageLoader = new DisplayOptions();
		// The same placeholder shows while an image loads and after a load fails.
		imageLoader.setLoadingDrawable(context.getResources().getDrawable(R.drawable.bg_image_placeholder));
		imageLoader.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.bg_image_placeholder));
	}

	final void openUserHome(String mUser) {
		// Only the name is set. No user id or attention extra is passed, unlike the follow list.
		User user = new User();
		user.setUname(mUser);
		Intent intent = new Intent(context, HomePageAct.class);
		intent.putExtra("key_user", user);
		// Started directly from the given context, with no new-task flag.
		context.startActivity(intent);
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
		UserViewHolder viewHolder;
		if (convertView == null) {
			// Inflated only when no view is recycled; the holder is kept as the view's tag for
			// reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_user, null);
			viewHolder = new UserViewHolder(UserListAdapter.this);
			viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.user_avatar);
			viewHolder.avatar.setBorderColor(context.getResources().getColor(R.color.main_common_border));
			viewHolder.avatar.setBorderWidth(context.getResources().getDimensionPixelSize(R.dimen.main_common_border_width));
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UserViewHolder) convertView.getTag();
		}
		final LinkItem user = (LinkItem) getItem(position);
		AppUtils.getCacheManager(context).display(viewHolder.avatar, user.getUrl(), imageLoader);
		// A fresh listener on each bind ties the click to the item now shown, since recycled
		// avatars move between rows. Only the avatar is clickable; the name is not.
		viewHolder.avatar.setOnClickListener(new UserClickListener(UserListAdapter.this, user));
		viewHolder.nameView.setText(user.getTitle());
		return convertView;
	}
}
