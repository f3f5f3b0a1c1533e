/*
 * Backs a list of Attention rows, each showing an avatar, a display name, a label for the follow
 * relationship and a follow or unfollow button. Tapping the avatar or name opens HomePageAct for
 * that user. Tapping the button follows at once, or, for a user already followed, first asks
 * through one shared confirm dialog, with pendingPosition carrying the row from the tap to the
 * confirm. Each change is written into the row before the POST goes out, and FollowCallback3 rolls
 * it back on a network failure or a non-zero status, while a success sends a message to the
 * owner's handler.
 */
package com.m1905.dd.mobile.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.m1905.dd.mobile.R;
import com.m1905.net.HttpClient;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.act.HomePageAct;
import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.util.AppUtils;

import java.util.List;

public class AttentionAdapter extends BaseAdapter {

    Context context;
    Handler handler;
    /**
     * The caller's list of Attention objects, which this adapter edits in place when follow states
     * change, so the caller sees those edits too.
     */
    List items;
    /**
     * Built once and shared by every row, so all avatars use the same placeholder and decode
     * settings.
     */
    private DisplayOptions imageOptions;
    /**
     * Row waiting for unfollow confirmation; -1 means none. It is read by the dialog's positive
     * button, not passed to it.
     */
    int pendingPosition = -1;
    /**
     * Created on the first showDialog call and reused afterwards.
     */
    private AlertDialog confirmDialog;
    private RequestHandle client = null;
    public AttentionAdapter(Context context, Handler handler, List items) {
        this.context = context;
        this.handler = handler;
        this.items = items;
        imageOptions = new DisplayOptions();
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves avatar memory
        // at the cost of alpha.
        imageOptions.setBitmapConfig(Bitmap.Config.RGB_565);
        imageOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_avatar_small));
        imageOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_avatar_small));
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
    public View getView(int position, View convertView, ViewGroup parent) {
        AttentionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.attention_item, null);
            holder = new AttentionHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.avatar.setBorderColor(context.getResources().getColor(R.color.avatar_border_color));
            holder.avatar.setBorderWidth(context.getResources().getDimensionPixelSize(R.dimen.avatar_border_width));
            // Listeners are attached only when a row view is inflated. They read the row's data
            // from view tags set on every bind, so a recycled view acts on its current item.
            holder.avatar.setOnClickListener(new AvatarClickListener4());
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.name.setOnClickListener(new NameClickListener3());
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.button = (Button) convertView.findViewById(R.id.follow_button);
            holder.button.setOnClickListener(new FollowClickListener2());
            convertView.setTag(holder);
        } else {
            holder = (AttentionHolder) convertView.getTag();
        }
        
        Attention attention = (Attention) getItem(position);
        AppUtils.getCacheManager(context).display(holder.avatar, attention.getAvatar(), imageOptions);
        // The avatar and name carry the Attention itself, which their click listeners turn into a
        // User.
        holder.avatar.setTag(attention);
        holder.name.setTag(attention);
        // Shows getNoteName when it is non-empty, otherwise the user name.
        if (!TextUtils.isEmpty(attention.getNoteName())) {
            holder.name.setText(attention.getNoteName());
        } else {
          holder.name.setText(attention.getUname());
        }        
        
        // button and status with follow status
        holder.button.setTag(position);
        switch (attention.getIsFriend()) {
            case 0:     // follow each other            
                holder.status.setText(R.string.follow_each_each_other);
                holder.button.setText(R.string.follow_cancel);
                break;
            case 1:     // only following
                holder.status.setText(R.string.only_follow_each_other);
                holder.button.setText(R.string.follow_cancel);
                break;
            default:    // not follow any
                holder.status.setText(R.string.not_follow_each_other);
                holder.button.setText(R.string.follow_add);
                break;
        }
        
        return convertView;
    }

    /**
     * Creates the dialog on first use, then shows the same instance each time.
     */
    private void showDialog() {
        if (confirmDialog == null) {
            createDialog();
        }
        confirmDialog.show();
    }
    
    /**
     * Picks the action from the current isFriend value. 0 or 1 means the user is followed, so an
     * unfollow needs confirmation, and any other value follows at once. A null entry at the
     * position does nothing.
     */
    final void onItemClick(int position) {
        Attention item = (Attention) items.get(position);            
        if (item != null) {
            switch (item.getIsFriend()) {
                case 0:     // follow each other            
                case 1:     // only following
                    // Must be stored before the dialog opens, since ConfirmDialogListener reads it
                    // when the user confirms.
                    pendingPosition = position;
                    showDialog();
                    break;
                default:    // not follow any
                    // Sets isFriend to getAttendType ahead of the server reply. A failed request
                    // resets it to -1.
                    updateFollowState(position, item.getFid(), item.getAttendType());
                    requestFollow(item, position, 1);
                    break;
            }             
        }
    }    
    
    private class AvatarClickListener4 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Attention item = (Attention) v.getTag();
            if (item != null) {
                User user = new User();
                user.setUname(item.getUname());
                user.setUserId(item.getFid());
                openUserHome(user, item);
            }
        }
    }
    
    private class NameClickListener3 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Attention item = (Attention) v.getTag();
            if (item != null) {
                User user = new User();
                user.setUname(item.getUname());
                user.setUserId(item.getFid());

                openUserHome(user, item);
            }
        }
    }
    
    private class FollowClickListener2 implements View.OnClickListener {        
        @Override
        public void onClick(View v) {
            // Turns the Integer tag set in getView back into a position via its string form.
            onItemClick(Integer.parseInt(v.getTag().toString()));
        }
    }

    private class AttentionHolder {
        private CircleImageView avatar;
        private TextView name;
        private TextView status;
        private Button button;
    }

    /**
     * Starts HomePageAct with the User and the original Attention as extras under "key_user" and
     * "key_attention".
     */
    private void openUserHome(User user, Attention attension) {
        if (user != null) {
            Intent intent = new Intent(context.getApplicationContext(), HomePageAct.class);            
            intent.putExtra("key_user", user);
            intent.putExtra("key_attention", attension);
            // Needed because the start may come from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Sets isFriend of the row at position to type and redraws. It does nothing if fid is empty,
     * the position is out of range, or the row there now has a different fid.
     */
    private void updateFollowState(int position, final String fid, int type) {
        if (TextUtils.isEmpty(fid)) {
            return;
        }
        
        if (position < 0 || position >= items.size()) {
            return;
        }
        
        Attention item = (Attention) items.get(position);
        // If the list changed while a request was in flight, the row at that index may belong to
        // someone else. The fid check leaves that row untouched.
        if (item == null || TextUtils.isEmpty(item.getFid()) || !item.getFid().equals(fid)) {
            return;
        }
        
        item.setIsFriend(type);
        // Removing and re-inserting at the same index keeps the row in place while storing the
        // updated object.
        items.remove(position);
        items.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Rolls back a failed unfollow by copying getAttendType of the given item into the row. The
     * same position and fid checks apply.
     */
    private void replaceAttention(Attention item, int position) {
        if (item == null) {
            return;
        }
        
        if (position < 0 || position >= items.size()) {
            return;
        }
        
        Attention old_item = (Attention) items.get(position);
        if (old_item == null || TextUtils.isEmpty(old_item.getFid()) || !old_item.getFid().equals(item.getFid())) {
            return;
        }
        
        old_item.setIsFriend(item.getAttendType());
        items.set(position, old_item);
        notifyDataSetChanged();
    }
    
    /**
     * POSTs a follow change for the signed-in user. It returns before sending when the attention
     * is null, no user is signed in, or the user id is empty. The callback carries the item and
     * position so it can roll the row back.
     */
    private void requestFollow(final Attention attention, final int position, final int followType) {                        
        final User user = ((AppContext) context.getApplicationContext()).getUser();
        if (attention == null || user == null || TextUtils.isEmpty(user.getUserId())) {
            return;
        }
        
        final String followPath = context.getString(R.string.host) + context.getString(R.string.path_follow_add);
        RequestParams params = new RequestParams();
        params.addHeaders(((AppContext) context.getApplicationContext()).getHeaders(context.getApplicationContext()));
        params.addParam("userid", user.getUserId());
        params.addParam("followid", attention.getFid());
        // followType is 1 for follow (from onItemClick) and 0 for unfollow (from the confirm
        // dialog).
        params.addParam("type", String.valueOf(followType));
        HttpClient client = new HttpClient();
        client.send(HttpMethod.POST, followPath, params, new FollowCallback3(followType, attention, position));
    }
    
    /**
     * Keeps the type, item and position from send time, so the rollback targets the same row. Its
     * fid checks skip the rollback if that row has changed.
     */
    private class FollowCallback3 extends ApiCallback {
                        
        final int followType;
        final Attention attention;
        final int position;
        
        public FollowCallback3(int followType, Attention attention, int position) {
            this.followType = followType;
            this.attention = attention;
            this.position = position;
        }
        
        @Override
        public void onFailure(ApiError error, String response) {        
            // A failed follow drops the row back to -1 (not following). A failed unfollow restores
            // getAttendType through replaceAttention.
            if (followType == 1) {
                resetFollowState(attention, position);
            } else {
                replaceAttention(attention, position);
            }
            AppUtils.showToast(context.getApplicationContext(), "操作失败");
        }
        
        @Override
        public void onSuccess(ApiResponse response) {
            BaseBean baseBean = FollowParser.parseStatus((String)response.result);
            // Only a parsed status with code 0 counts as success. A null parse result or any other
            // code takes the same rollback path as a network failure.
            if (baseBean != null && baseBean.getCode() == 0) {
                // Passes empty message 11 to the handler given in the constructor, so the owner
                // can react to the change.
                handler.sendEmptyMessage(11);
                AppUtils.showToast(context.getApplicationContext(), "操作成功");
            } else {
                if (followType == 1) {
                    resetFollowState(attention, position);
                } else {
                    replaceAttention(attention, position);
                }
                AppUtils.showToast(context.getApplicationContext(), "操作失败");
            }
        }
    }

    private class ConfirmDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // The negative button only closes the dialog. The positive one confirms the
                // unfollow.
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    // The list may have shrunk since the dialog opened, so the stored position is
                    // checked again before use.
                    if (pendingPosition >= 0 && pendingPosition < items.size()) {
                        Attention attention = (Attention) items.get(pendingPosition);
                        if (attention != null) {
                            // Marks the row as not following before the request is sent. A failure
                            // restores it through replaceAttention.
                            updateFollowState(pendingPosition, attention.getFid(), -1);
                            requestFollow(attention, pendingPosition, 0);
                        }
                    }
                    
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.confirm_cancel);
        ConfirmDialogListener listener = new ConfirmDialogListener();
        builder.setPositiveButton(R.string.confirm_positive, listener);
        builder.setNegativeButton(R.string.confirm_negative, listener);
        confirmDialog = builder.create();
    }

    /**
     * Reverts a failed follow. It uses the same range and fid checks as updateFollowState.
     */
    final void resetFollowState(Attention attention, int position) {
        if (attention == null) {
            return;
        }
        
        if (position < 0 || position >= items.size()) {
            return;
        }
        
        Attention old_item = (Attention) items.get(position);
        if (old_item == null || TextUtils.isEmpty(old_item.getFid()) || !old_item.getFid().equals(attention.getFid())) {
            return;
        }
        
        // -1 matches neither 0 nor 1, so getView shows the not-following label and the follow_add
        // button.
        old_item.setIsFriend(-1);
        items.set(position, old_item);
        notifyDataSetChanged();
    }
    
}
