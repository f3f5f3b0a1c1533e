/*
 * Backs a photo-picking grid in which each cell shows a SelectableItem's thumbnail and a check
 * mark. Tapping a photo runs SelectLimitClickListener, which toggles the item within a limit of
 * three pictures and updates selectedCount, selectedKeys and the optional countListener.
 * Thumbnails load through a ThumbLoader and arrive in the shared CheckImageCallback. The handler
 * receives message 0 when a selection is refused.
 */
package com.m1905.dd.mobile.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.SelectableItem;
import com.m1905.dd.mobile.util.ThumbCallback;
import com.m1905.dd.mobile.util.ThumbLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageCheckAdapter extends BaseAdapter{

    final String tag = this.getClass().getSimpleName();

    private Activity activity;
    List items;
    private ThumbLoader imageLoader;
    /**
     * Descriptions of the checked items, each mapped to itself; entries are added and removed by
     * SelectLimitClickListener.
     */
    public Map selectedKeys = new HashMap();

    Handler handler;
    SelectionCountListener countListener = null;

    /**
     * Number of items currently checked; the click listener changes it together with selectedKeys.
     */
    int selectedCount = 0;
    ThumbCallback imageCallback = new CheckImageCallback(this);

    public ImageCheckAdapter(Activity activity, List items, Handler handler) {
        this.activity = activity;
        this.items = items;
        imageLoader = new ThumbLoader();
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        CheckItemHolder holder;
        if (v == null) {
            holder = new CheckItemHolder(this);
            v = View.inflate(activity, R.layout.multi_photos_grid_item, null);
            holder.photoView = (ImageView) v.findViewById(R.id.imageView);
            holder.checkView = (ImageView) v.findViewById(R.id.chkimg);
            v.setTag(holder);
        }
        else {
            holder = (CheckItemHolder) v.getTag();
        }

        SelectableItem item = (SelectableItem)items.get(i);
        // The tag must be set before the thumbnail request, so that the callback can reject a
        // bitmap meant for the item this recycled view showed before.
        holder.photoView.setTag(item.desc);

        imageLoader.displayThumb(holder.photoView, item.name, item.desc, imageCallback);
        if (item.selected) {
            holder.checkView.setImageResource(R.drawable.chkselected);
        }
        else {
            holder.checkView.setImageResource(-1);
        }
        // A new listener on every bind captures the current position, item and holder, so a
        // recycled view never acts on a stale item.
        holder.photoView.setOnClickListener(new SelectLimitClickListener(this, i, item, holder));

        return v;
    }
}
