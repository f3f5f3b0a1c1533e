/*
 * Opens DetailExerciseAct for a tapped row of MyActivityFragment. It passes the row's BaseExercise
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

class ExerciseItemClickListener implements
        AdapterView.OnItemClickListener {

    final MyActivityFragment fragment;

    ExerciseItemClickListener(final MyActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView adapter,
                            final View view, final int position, final long id) {
        // Rows reporting id -1 are ignored. For any other row the id, not position, indexes
        // dataList, so the adapter's ids must match list indexes.
        if (id != -1) {
            final BaseExercise item = (BaseExercise) fragment.dataList
                    .get((int) id);
            final Intent intent = new Intent();
            intent.putExtra("key_value", item);
            intent.putExtra("key_type", R.id.rbnMyActivities);
            intent.setClass(fragment.getActivity(),
                    DetailExerciseAct.class);
            fragment.startActivityForResult(intent, 100);
        }
    }
}
