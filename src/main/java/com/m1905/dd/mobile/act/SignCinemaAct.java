/*
 * Shows the cinemas of an activity passed in through the intent as a selectable list, with the
 * cinema already chosen marked in it. onCreate needs both the BaseExercise under "key_value" and
 * the current Cinema under "selectCinema"; without them, or with a null exercise, no views are
 * wired and the list is never built. The back button delegates to SignCinemaClickListener, and
 * onResume and onPause report the page to analytics under pageName.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.SelectableListAdapter;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.Cinema;
import com.m1905.dd.mobile.util.AppLogger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SignCinemaAct extends Activity 
{
	private List cinemas;
	private Button backButton;
	private Button actionButton;
	private TextView titleView;
	private ListView cinemaList;
	SelectableListAdapter cinemaAdapter;
	private BaseExercise cinemaInfo = null;
	private Cinema selectedCinema = null;
	private final String pageName = "SignCinemaAct";

	private void initViews()
	{
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new SignCinemaClickListener is built for each click, bound to this activity.
				new SignCinemaClickListener(SignCinemaAct.this).onClick(v);
			}
		});

		titleView = (TextView) findViewById(R.id.tv_currentpage);
		titleView.setText("选择影院");

		actionButton = (Button) findViewById(R.id.btn_action);
		// This screen has no title-bar action, so the shared action button is removed from the
		// layout.
		actionButton.setVisibility(View.GONE);
	}

	private void initListView() 
	{
		// A fresh list is filled by copying, so the adapter never holds the exercise's own list;
		// with no cinemas it stays empty and the list view shows nothing.
		cinemas = new ArrayList();

		if ((cinemaInfo != null) && (!cinemaInfo.getLstActCinema().isEmpty())) {
			cinemas.addAll(cinemaInfo.getLstActCinema());
		}

		this.cinemaAdapter = new SelectableListAdapter(this, cinemas);
		// The cinema passed in as "selectCinema" is handed to the adapter as the selected item
		// before the adapter is attached.
		this.cinemaAdapter.setSelectedItem(selectedCinema);

		cinemaList = (ListView) findViewById(R.id.district_listView);
		cinemaList.setAdapter(this.cinemaAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_selectcinema);

		Bundle bd = getIntent().getExtras();
		// Both keys are required; SignInAct puts both extras when it opens this screen.
		if ((bd != null) && (bd.containsKey("key_value")) && (bd.containsKey("selectCinema"))) {
			cinemaInfo = (BaseExercise) bd.getSerializable("key_value");
			this.selectedCinema = ((Cinema) bd.getSerializable("selectCinema"));

			AppLogger.info(cinemaInfo.getLstActCinema());
		}

		if (cinemaInfo != null) {
			initViews();
			initListView();
		}
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		MobclickAgent.onPageEnd(this.pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		MobclickAgent.onPageStart(this.pageName);
		MobclickAgent.onResume(this);
	}
}
