/*
 * Shows a list of followed users, and each row has an avatar, a name, a follow state and a follow
 * button. Row listeners write selectedPosition and selectedItem here before acting. Follow actions
 * then call followUser, which POSTs through this adapter's HttpClient and hands the reply to
 * FollowCallback. Unfollowing first passes through a confirmation dialog that is built once and
 * reused.
 */
package com.m1905.dd.mobile.adapter;

import android.app.Activity;
import android.app.AlertDialog;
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

/**
 * 关注用户列表数据
 */
public class FollowListAdapter extends BaseAdapter {
	/**
	 * These fields are package-visible so the listener and callback classes in this package can
	 * reach the activity, handler and list directly.
	 */
	Activity activity;
	Handler handler;
	List items;
	
	/**
	 * This is the shared selection: each row listener writes it before acting, and FollowCallback
	 * and UnfollowDialogListener read it later.
	 */
	Attention selectedItem;
	int selectedPosition;
	
	private HttpClient networkClient;
	/**
	 * Holds the handle of the last follow request, so the next request can cancel it first.
	 */
	private RequestHandle currentCall;

    /**
     * Built in initClients from two string resources and passed as the second argument of every
     * request.
     */
    private String hint = "";

    private AlertDialog confirmDialog;

    /**
     * Avatar options decode with RGB_565 and use the same placeholder for loading and for failure.
     */
    private DisplayOptions imageOptions;

    public FollowListAdapter(Activity activity, Handler handler, List items) {
		this.activity = activity;
		this.handler = handler;
		this.items = items;

        imageOptions = new DisplayOptions();
        imageOptions.setBitmapConfig(Bitmap.Config.RGB_565);
        imageOptions.setLoadingImage(activity.getResources().getDrawable(R.drawable.ic_head_up));
        imageOptions.setFailureImage(activity.getResources().getDrawable(R.drawable.ic_head_up));

		initClients();
	}

    /**
     * 取消更新请求
     */
    private void cancelRequest() {
        if (currentCall != null)
            currentCall.cancel(true);
    }

	/**
	 * 进入用户信息页
	 */
	void openHomePage(User user, Attention data) {
        if (user == null) {
            return;
        }

        Intent intent = new Intent(activity.getApplicationContext(), HomePageAct.class);
        intent.putExtra("key_user", user);
        intent.putExtra("key_attention", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
	}

    void followUser(String id, int value) {
        // Cancels any previous request before sending, so repeated taps replace pending requests
        // instead of stacking them.
        cancelRequest();

        sendFollowRequest(id, value);
    }

    private void initClients() {
        networkClient = new HttpClient();

        hint = activity.getString(R.string.act_hint) + activity.getString(R.string.act_follow_sending);
	}
	
	private void sendFollowRequest(String followid, int status) {
        User user = ((AppContext)activity.getApplicationContext()).getUser();
        // A missing user or an empty user id stops here with a toast, and no request is sent.
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            AppUtils.showToast(activity.getApplicationContext(), "账户已过期,请先登录");

            return;
        }

        // The parameters are the app's common headers followed by userid, followid and type. Type
        // is the status passed in, for example 1 to follow or 0 to unfollow.
        RequestParams params = new RequestParams();
		params.putAll(((AppContext) activity.getApplicationContext()).getHeaders(activity.getApplicationContext()));
		params.put("userid", user.getUserId());
		params.put("followid", followid);
		params.put("type", String.valueOf(status));

        // The callback is created here and reads the row at selectedPosition in its constructor,
        // so the selection must already be set.
        currentCall = networkClient.request(HttpMethod.POST, hint, params, new FollowCallback(this, status));
	}

    /**
     * 显示取消关注对话框
     */
    final void showConfirmDialog() {
        // The dialog is created on first use and reused on later calls. Both of its buttons share
        // one UnfollowDialogListener.
        if (confirmDialog == null) {
            createDialog();
        }
        confirmDialog.show();
    }

    /**
     * 创建对话框
     */
    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.dialog_confirm_message);
        UnfollowDialogListener listener = new UnfollowDialogListener(this);
        builder.setPositiveButton(R.string.dialog_confirm_ok, listener);
        builder.setNegativeButton(R.string.dialog_confirm_cancel, listener);
        confirmDialog = builder.create();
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
		// Ids are plain positions, so an id does not stay with its item when the list changes.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        FollowViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_follow_item, null);

            holder = new FollowViewHolder(this);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.follow_avatar);
            holder.avatar.setBorderColor(activity.getResources().getColor(R.color.cycle_item_border));
            holder.avatar.setBorderWidth(activity.getResources().getDimensionPixelSize(R.dimen.cycle_border_width));

            holder.nameText = (TextView) convertView.findViewById(R.id.follow_name_txt);
            holder.statusText = (TextView) convertView.findViewById(R.id.follow_status_txt);
            holder.actionButton = (Button) convertView.findViewById(R.id.follow_action_btn);

            convertView.setTag(holder);
        } else {
            holder = (FollowViewHolder) convertView.getTag();
        }

        Attention item = (Attention) getItem(position);
        AppUtils.getCacheManager(activity).displayImage(holder.avatar, item.getAvatar(), imageOptions);

		// Position tags on the avatar, name and button let the listener classes find the row. A
		// new listener is created on every bind.
		holder.avatar.setTag(position);
        holder.avatar.setOnClickListener(new FollowAvatarClickListener(this));

        // A note name, when set, is shown in place of the user name.
        if (!TextUtils.isEmpty(item.getNoteName())) {
            holder.nameText.setText(item.getNoteName());
        } else {
            holder.nameText.setText(item.getUname());
        }

		holder.nameText.setTag(position);
        holder.nameText.setOnClickListener(new NameClickListener(this));

        // isFriend 0 shows the not-followed state with a follow button, and 1 shows mutual follow
        // with an unfollow button. Any other value leaves the texts from the view's previous use.
        if (item.getIsFriend() == 0) {
            holder.statusText.setText("未关注");
            holder.actionButton.setText("关注");
        } else if (item.getIsFriend() == 1) {
            holder.statusText.setText("互相关注");
            holder.actionButton.setText("取消关注");
        }

		holder.actionButton.setTag(position);
        holder.actionButton.setOnClickListener(new FollowButtonListener(this));

		return convertView;
	}
}
