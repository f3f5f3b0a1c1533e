/*
 * Shows a cover image for each list item and, for single videos that have a play address, a play
 * button. The button's listener is attached once when a row is inflated. The URL it plays travels
 * in the button's tag, which every bind resets. Covers load through the app's cache manager, with
 * a maximum size taken from the poster dimension resources.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.m1905.dd.mobile.R;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.bitmap.core.ImageSize;
import com.m1905.dd.mobile.model.BaseInfo;
import com.m1905.dd.mobile.model.MixVideo;
import com.m1905.dd.mobile.util.AppUtils;

import java.util.List;

public class VideoAdapter extends BaseAdapter{

    Context context;
    private List items;
    private DisplayOptions imageOptions;

    public VideoAdapter(Context context, List items) {
        this.context = context;
        this.items = items;

        imageOptions = new DisplayOptions();

        // getDimension returns a float pixel value, so each dimension is rounded to whole pixels
        // for ImageSize.
        imageOptions.setMaxSize(new ImageSize(Math.round(context.getResources().getDimension(R.dimen.media_poster_width)), Math.round(context.getResources().getDimension(R.dimen.media_poster_height))));
        imageOptions.setLoadingImage(context.getResources().getDrawable(R.drawable.img_default_expand));
        imageOptions.setFailureImage(context.getResources().getDrawable(R.drawable.img_default_expand));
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
        VideoHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.imglist_play_item, null);
            holder = new VideoHolder(this);
            holder.coverView = (ImageView) v.findViewById(R.id.imageView);
            holder.playButton = (Button) v.findViewById(R.id.player);
            holder.playButton.setOnClickListener(new VideoPlayClickListener(this));
            v.setTag(holder);
        }
        else {
            holder = (VideoHolder) v.getTag();
        }

        BaseInfo item = (BaseInfo) getItem(i);
        // The button appears only when getTotal is 1, the item is a MixVideo and getPlayUrl2 is
        // non-empty; a MixVideo with a total of 2, for example, hides it.
        if (item.getTotal() == 1 && item instanceof MixVideo) {
            String url = ((MixVideo) getItem(i)).getPlayUrl2();
            if (!TextUtils.isEmpty(url)) {
                holder.playButton.setTag(url);
                holder.playButton.setVisibility(View.VISIBLE);
            }
            else {
                // Setting an empty tag instead of keeping the old URL stops a recycled button from
                // playing a previous row's video.
                holder.playButton.setTag("");
                holder.playButton.setVisibility(View.GONE);
            }
        }
        else {
            holder.playButton.setTag("");
            holder.playButton.setVisibility(View.GONE);
        }

        // The cover image is requested with the item's getSubtitle value.
        AppUtils.getCacheManager(context).display(holder.coverView, item.getSubtitle(), imageOptions);

        return v;
    }
}
