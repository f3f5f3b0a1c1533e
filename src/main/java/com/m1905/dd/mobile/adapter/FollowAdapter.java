/*
 * Backs a list of Attention rows, each showing an avatar, a user name and a follow button. Avatar
 * and name taps go through listeners that read the row index from the view tag and call
 * openHomePage. A button tap goes through toggleFollow, which cancels any pending request and
 * posts a follow or unfollow request whose callback updates the row and redraws the list. The
 * listeners write selectedPosition first, and FollowCallback2 takes its row from that field when
 * it is built.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.act.HomePageAct;
import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.util.AppUtils;

import java.util.List;

public class FollowAdapter extends BaseAdapter {
	private String hintText = "";
	private HttpClient httpClient;
	private RequestHandle currentRequest;
	Context context;
	Handler handler;
	int selectedPosition;

	public FollowAdapter(Context ctx, Handler handler, List items) {
		this.context = ctx;
		this.handler = handler;
		this.items = items;
		imageLoader = new DisplayOptions();
		// RGB_565 uses two bytes per pixel instead of four, halving avatar memory at the cost of
		// transparency.
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
		imageLoader.setLoadingDrawable(ctx.getResources().getDrawable(R.drawable.bg_image_placeholder));
		imageLoader.setLoadFailedDrawable(ctx.getResources().getDrawable(R.drawable.bg_image_placeholder));
		// Must run after context is assigned, since init reads string resources through it.
		init();
	}

	private void cancelRequest() {
		if (currentRequest != null) {
			currentRequest.cancel(true);
		}
	}

	void openHomePage(User user, Attention att) {
		if (user != null) {
			Intent intent = new Intent(context.getApplicationContext(), HomePageAct.class);
			intent.putExtra("key_user", user);
			intent.putExtra("key_attention", att);
			// Lets the start succeed even when context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	void toggleFollow(final String fid, final int type) {
		// Keeps one follow request in flight. The previous handle is cancelled, interrupting it if
		// it is running, before the new request replaces currentRequest.
		cancelRequest();
		requestFollow(fid, type);
	}

	private void init() {
		httpClient = new HttpClient();
		hintText = context.getString(R.string.hint_wait) + context.getString(R.string.hint_do_commit);
	}

	List items;
	private DisplayOptions imageLoader;

	private void requestFollow(final String fid, final int type) {

		// A missing user or an empty user id shows a login toast and sends nothing.
		User user = ((AppContext) context.getApplicationContext()).getUser();
		if (user != null && !TextUtils.isEmpty(user.getUserId())) {
			RequestParams params = new RequestParams();
			params.addHeaders(((AppContext) context.getApplicationContext()).getHeaders(context.getApplicationContext()));
			params.addBodyParameter("userid", user.getUserId());
			params.addBodyParameter("followid", fid);
			params.addBodyParameter("type", String.valueOf(type));
			// The callback is built here, so it captures the row at selectedPosition as it stands
			// now. The handle is kept so that cancelRequest can stop it.
			currentRequest = httpClient.send(HttpMethod.POST, hintText, params, new FollowCallback2(this, type));
		} else {
			AppUtils.showToast(context.getApplicationContext(), "账户已过期,请先登录");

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
		// Ids are just positions, so they shift when items change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowViewHolder2 viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_follow, null);
			viewHolder = new FollowViewHolder2(this);
			viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.follow_avatar);
			viewHolder.avatar.setBorderColor(context.getResources().getColor(R.color.main_common_border));
			viewHolder.avatar.setBorderWidth(context.getResources().getDimensionPixelSize(R.dimen.main_common_border_width));
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.follow_username);
			viewHolder.followButton = (Button) convertView.findViewById(R.id.follow_button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FollowViewHolder2) convertView.getTag();
		}

		Attention follow = (Attention) getItem(position);
		AppUtils.getCacheManager(context).display(viewHolder.avatar, follow.getAvatar(), imageLoader);
		// Each child carries its row position as its tag because recycled views are reused for
		// other rows, and the listeners look the row up by that tag.
		viewHolder.avatar.setTag(position);
		viewHolder.avatar.setOnClickListener(new AvatarClickListener3(this));
		viewHolder.nameView.setText(follow.getUname());
		viewHolder.nameView.setTag(position);
		viewHolder.nameView.setOnClickListener(new NameClickListener2(this));
		// isFriend 0 shows the follow label and 1 shows the unfollow label. Any other value leaves
		// whatever text a recycled row had.
		if (follow.getIsFriend() == 0) {
			viewHolder.followButton.setText("关注");
		} else if (follow.getIsFriend() == 1) {
			viewHolder.followButton.setText("取消关注");
		}
		viewHolder.followButton.setTag(position);
		viewHolder.followButton.setOnClickListener(new FollowClickListener(this));
		return convertView;
	}

}
