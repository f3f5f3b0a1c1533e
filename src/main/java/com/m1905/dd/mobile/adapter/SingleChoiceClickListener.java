/*
 * Reads the tapped row's position from the view's tag and stores it in selectedPosition, then
 * toggles the adapter's selection. Tapping the selected cinema clears the selection; tapping any
 * other cinema selects it.
 */
package com.m1905.dd.mobile.adapter;

import android.view.View;

import com.m1905.dd.mobile.model.Cinema;

class SingleChoiceClickListener implements View.OnClickListener{

    final SingleChoiceAdapter host;

    SingleChoiceClickListener(SingleChoiceAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.selectedPosition = (Integer) view.getTag();
        Cinema item = host.getItemAt(host.selectedPosition);
        if (host.getSelectedItem() != null && item.getCinemaId() == host.getSelectedItem().getCinemaId()) {
            host.setSelectedItem(null);
        }
        else {
            host.setSelectedItem(item);
        }
    }
}
