/*
 * Lists users, each with an avatar loaded through the app's cache manager, a name, a formatted
 * creation time and a reason text. The avatar gets a UserClickListener2 only when a row is first
 * inflated, while its tag is set to the current ActUser on every bind. openProfile starts
 * HomePageAct with the user under key_user and ignores null.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.dd.mobile.act.HomePageAct;
import com.m1905.dd.mobile.model.ActUser;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;

import java.util.List;

public class UserListAdapter2 extends BaseAdapter{

    private Context context;
    private List items;
    private DisplayOptions imageOptions;

    public UserListAdapter2(Context context, List items) {
        this.context = context;
        this.items = items;

        // The same placeholder avatar is shown while loading and when loading fails.
        imageOptions = new DisplayOptions();
        imageOptions.setLoadingImage(context.getResources().getDrawable(R.drawable.img_default_avatar));
        imageOptions.setFailureImage(context.getResources().getDrawable(R.drawable.img_default_avatar));
    }

    void openProfile(User u) {
        // A null user is ignored, so no profile screen opens without a user.
        if (u != null) {
            Intent i = new Intent(context, HomePageAct.class);
            i.putExtra("key_user", u);
            context.startActivity(i);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        CircleHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.circle_people_item, null);
            holder = new CircleHolder(this);
            holder.avatar = (CircleImageView) v.findViewById(R.id.head_icon);
            holder.avatar.setOnClickListener(new UserClickListener2(this));
            holder.nameText = (TextView) v.findViewById(R.id.user_title);
            holder.descText = (TextView) v.findViewById(R.id.user_desc);
            holder.countText = (TextView) v.findViewById(R.id.attend_count);
            v.setTag(holder);
        }
        else {
            holder = (CircleHolder) v.getTag();
        }

        ActUser u = (ActUser) getItem(i);
        // Rewritten on every bind so that a recycled row's avatar carries the user it now shows
        // rather than an earlier one.
        holder.avatar.setTag(u);
        AppUtils.getCacheManager(context).display(holder.avatar, u.getAvatar(), imageOptions);
        holder.nameText.setText(u.getUname());
        // The description line shows the user's ctime formatted by StringUtils.formatTime, and the
        // count line shows getReason.
        holder.descText.setText(StringUtils.formatTime(u.getCtime()));
        holder.countText.setText(u.getReason());

        return v;
    }
}
