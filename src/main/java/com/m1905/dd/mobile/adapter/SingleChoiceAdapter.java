/*
 * Lists cinemas for a single choice. Each row shows the cinema title, or a fixed string when the
 * title is empty. The row whose cinema id matches selectedItem gets a check mark and a highlighted
 * background. Each row layout carries its position in its tag and has a SingleChoiceClickListener
 * that toggles the selection through setSelectedItem, whose notifyDataSetChanged redraws every
 * row.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.Cinema;

import java.util.List;

public class SingleChoiceAdapter extends BaseAdapter{

    private Context context;
    private List items;
    private Cinema selectedItem;
    /**
     * Position of the last tapped row, written by the click listener; it is not reset when the
     * selection is cleared.
     */
    int selectedPosition;

    public SingleChoiceAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public Cinema getSelectedItem() {
        return selectedItem;
    }

    public Cinema getItemAt(int position) {
        return (Cinema)items.get(position);
    }

    public void setSelectedItem(Cinema item) {
        this.selectedItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        SingleChoiceHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.single_choice_item, null);
            holder = new SingleChoiceHolder(this);
            holder.nameView = (TextView) v.findViewById(R.id.area_name);
            holder.checkMark = (ImageView) v.findViewById(R.id.check_mark);
            holder.rowLayout = (RelativeLayout) v.findViewById(R.id.object_item);
            v.setTag(holder);
        }
        else {
            holder = (SingleChoiceHolder) v.getTag();
        }

        Cinema item = getItemAt(i);
        // Rewritten on every bind so that a recycled row reports its current position.
        holder.rowLayout.setTag(i);
        if (!TextUtils.isEmpty(item.getCinemaTitle())) {
            holder.nameView.setText(item.getCinemaTitle());
        }
        else {
            holder.nameView.setText(R.string.nocinemacsc);
        }
        holder.rowLayout.setOnClickListener(new SingleChoiceClickListener(this));
        // Selection is matched by cinema id, so another Cinema object with the same id also counts
        // as selected.
        if (getSelectedItem() != null && getSelectedItem().getCinemaId() == item.getCinemaId()) {
            holder.checkMark.setVisibility(View.VISIBLE);
            holder.rowLayout.setBackgroundResource(R.drawable.bg_area);
        }
        else {
            // Both branches set the visibility and the background, because a recycled row may
            // still carry the selected look.
            holder.checkMark.setVisibility(View.INVISIBLE);
            holder.rowLayout.setBackgroundResource(R.color.base_listitm);
        }

        return v;
    }
}
