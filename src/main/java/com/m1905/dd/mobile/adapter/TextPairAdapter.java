/*
 * Shows each RelationFilm in the list as a two-line row, with its relateName as the title and its
 * release date as the subtitle. Views are inflated only for new rows and are found again through a
 * TextPairHolder kept in the row's tag.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.RelationFilm;

import java.util.List;

public class TextPairAdapter extends BaseAdapter{

    private Context context;
    private List items;

    public TextPairAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list is read without a null check, so it must not be null.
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
        TextPairHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.subtitle_item, null);
            holder = new TextPairHolder(this);
            holder.titleView = (TextView) v.findViewById(R.id.search_item_title);
            holder.subtitleView = (TextView) v.findViewById(R.id.search_item_subtitle);
            v.setTag(holder);
        }
        else {
            holder = (TextPairHolder) v.getTag();
        }

        // Each element is cast to RelationFilm, so the list may hold only that type.
        RelationFilm item = (RelationFilm) getItem(i);
        holder.titleView.setText(item.getRelateName());
        holder.subtitleView.setText(item.getReleaseDate());

        return v;
    }
}
