/*
 * Shows the top-level entries from CityDao, those with parent id 0, in a list, and closes itself
 * when a screen it started returns any result other than RESULT_CANCELED. Item taps go to
 * CityItemClickListener and the back button to CityBackClickListener. Each pause and resume
 * reports the page to MobclickAgent under pageName.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.ImageTextAdapter;
import com.m1905.dd.mobile.city.CityDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表
 * 
 */
public class CityAct extends FragmentActivity {

	/**
	 * The same name is passed to onPageStart and onPageEnd so the two calls pair up.
	 */
	private final String pageName = "CityAct";

	/**
	 * 城市列表 listview
	 */
	private ListView cityListView;

	/**
	 * 城市数据库实例
	 */
	private CityDao cityHelper;

	private List cities;

	ImageTextAdapter cityAdapter;

	/**
	 * 标题view
	 */
	private TextView titleView;

	private void initViews() {
		initTitleBar();
		loadCities();
	}

	private void initTitleBar() {
		findViewById(R.id.title_back_button).setOnClickListener(
				new CityBackClickListener(this));
		findViewById(R.id.title_button).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title_text_view);
		titleView.setText(R.string.city_title);
	}

	/**
	 * 加载省份列表
	 */
	private void loadCities() {
		cityHelper = new CityDao(this);
		cities = new ArrayList();
		cities.clear();
		// Parent id 0 selects the top level; the list is filled once, from onCreate.
		cities.addAll(cityHelper.getCitiesByParentId(0));
		cityAdapter = new ImageTextAdapter(this, cities);
		cityListView = (ListView) findViewById(R.id.city_list);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Example: if the child screen sets RESULT_OK, this screen finishes too, while backing out
		// of it with RESULT_CANCELED leaves the list open.
		if (resultCode != RESULT_CANCELED)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locate_act);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

}
