/*
 * Toggles the check state of one photo in ImageCheckAdapter while keeping at most three pictures
 * in total, counting the ScaledBitmapLoader.paths entries plus selectedCount. Every change updates
 * the check image, selectedCount, the optional count listener and selectedKeys together.
 */
package com.m1905.dd.mobile.adapter;

import android.os.Message;
import android.view.View;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.SelectableItem;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;

class SelectLimitClickListener implements android.view.View.OnClickListener {

    final ImageCheckAdapter host;

    final int position;
    final SelectableItem item;
    final CheckItemHolder holder;

    SelectLimitClickListener(ImageCheckAdapter host, int position, SelectableItem item, CheckItemHolder holder) {
        this.host = host;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The key is the item's desc, read from the adapter list at the captured position.
        String nm = ((SelectableItem) host.items.get(position)).desc;

        // at most 3 pictures in total, counting those already completed
        if (ScaledBitmapLoader.paths.size() + host.selectedCount < 3) {
            item.selected = !item.selected;

            if (item.selected) {
                holder.checkView.setImageResource(R.drawable.chkselected);
                ++host.selectedCount;
                if (host.countListener != null) {
                    host.countListener.onCountChanged(host.selectedCount);
                }
                host.selectedKeys.put(nm, nm);
            }
            else if (!item.selected) {
                holder.checkView.setImageResource(-1);
                --host.selectedCount;
                if (host.countListener != null) {
                    host.countListener.onCountChanged(host.selectedCount);
                }
                host.selectedKeys.remove(nm);
            }
        }
        else {
            // At the limit, for example one path and two checked photos, a checked photo can still
            // be unchecked. Checking a new one is refused by sending message 0 to the adapter's
            // handler.
            if (ScaledBitmapLoader.paths.size() + host.selectedCount >= 3) {
                if (item.selected) {
                    item.selected = !item.selected;
                    holder.checkView.setImageResource(-1);
                    --host.selectedCount;
                    if (host.countListener != null) {
                        host.countListener.onCountChanged(host.selectedCount);
                    }
                    host.selectedKeys.remove(nm);
                }
                else {
                    Message.obtain(host.handler, 0).sendToTarget();
                }
            }
        }
    }
}
