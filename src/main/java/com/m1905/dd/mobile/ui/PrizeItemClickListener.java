/*
 * Opens DetailExerciseAct for a tapped row of PrizeListFragment. It passes the row's BaseExercise
 * as key_value and R.id.rbnMyActivities as key_type, and starts it for a result with request code
 * 100.
 */
package com.m1905.dd.mobile.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.act.DetailExerciseAct;
import com.m1905.dd.mobile.model.BaseExercise;

class PrizeItemClickListener implements
        AdapterView.OnItemClickListener {

    final PrizeListFragment fragment;

    PrizeItemClickListener(final PrizeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view,
                            final int position, final long id) {
        // An id of -1 is skipped. Any other id is cast to int and used as the index into prizes,
        // so adapter ids must equal list positions in prizes.
        if (id != -1) {
            final BaseExercise baseExercise = (BaseExercise) fragment.prizes
                    .get((int) id);
            final Intent intent = new Intent();
            intent.putExtra("key_value", baseExercise);
            intent.putExtra("key_type", R.id.rbnMyActivities);
            intent.setClass(fragment.getActivity(),
                    DetailExerciseAct.class);
            fragment.startActivityForResult(intent, 100);
        }
    }
}
