/*
 * Handles a tap on a poster in PosterGridAdapter. It reads the position from the view's tag and
 * sends empty message 1 to the adapter's handler. Tapping the film whose relateId equals the
 * current selection clears the selection; tapping any other film selects it.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.RelationFilm;

class PosterClickListener implements View.OnClickListener{

    final PosterGridAdapter adapter;

    PosterClickListener(PosterGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = (Integer) view.getTag();
        RelationFilm item = adapter.getItemAt(adapter.selectedPosition);
        adapter.handler.sendEmptyMessage(1);
        if (adapter.getSelectedItem() != null && item.getRelateId().equals(adapter.getSelectedItem().getRelateId())) {
            adapter.setSelectedItem(null);
        }
        else {
            adapter.setSelectedItem(item);
        }
    }
}
