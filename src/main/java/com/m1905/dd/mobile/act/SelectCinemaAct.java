/*
 * First of three step tabs: the user picks a city and then a cinema from a BaseExercise passed in
 * the key_value extra. Each city is a radio button whose id is its list index. Checking a city
 * refills the shared cinema list, and the adapter keeps the single selection. Next sends the
 * group, the city name, the cinema and any saved reason to WriteReasonAct. On return, the activity
 * either restores those choices or, on result 1, passes the result up and closes. MobclickAgent
 * page tracking is paired across onResume and onPause.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.SingleChoiceAdapter;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.Cinema;
import com.m1905.dd.mobile.model.CityCinema;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectCinemaAct extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private Button backButton, nextButton;
	private Button tabFirst, tabSecond, tabThird;
	private RadioGroup cityGroup;
	private ListView cinemaList;
	private TextView titleView;
	private SingleChoiceAdapter cinemaAdapter;
	private List cinemas;
	/**
	 * Stays true during setup so onCheckedChanged ignores check events raised while the radios are
	 * built; onCreate clears it once the list exists.
	 */
	private boolean initializing = true;
	/**
	 * Also serves as the page name reported to MobclickAgent.
	 */
	private final String logTag = "SelectCinemaAct";
	private BaseExercise cinemaGroup = null;
	private Cinema selectedCinema = null;
	private String reasonContent = "";

	/*
	 * 初始化界面控件
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(cinemaGroup.getActTitle());
		nextButton = (Button) findViewById(R.id.btn_function_request);
		nextButton.setText("下一步");
		nextButton.setBackgroundResource(R.drawable.continue_btn);
		nextButton.setOnClickListener(this);

		cityGroup = (RadioGroup) findViewById(R.id.city_group);
		cityGroup.setOnCheckedChangeListener(this);

	
			// Ids equal list positions, so onCheckedChanged can use the checked id as an index.
			// For example, cities [A, B, C] get ids 0, 1 and 2, and the first city starts checked.
			for (int i = 0; i < cinemaGroup.getLstActCityCinema().size(); i++) {
				RadioButton radio = (RadioButton) LayoutInflater.from(this)
						.inflate(R.layout.item_city, null);
				radio.setText(((CityCinema) cinemaGroup.getLstActCityCinema().get(i)).getArea());
				radio.setId(i);
				if (i == 0) {
					radio.setChecked(true);
				}
				cityGroup.addView(radio, i);
			}
		
	}

	/*
	 * 初始化步骤提示
	 */
	private void initTabs() {
		tabFirst = (Button) findViewById(R.id.tab_first);
		tabFirst.setSelected(true);
		tabFirst.setEnabled(false);
		tabFirst.setTextColor(getResources().getColor(R.color.light));

		tabSecond = (Button) findViewById(R.id.tab_second);
		tabSecond.setSelected(false);
		tabSecond.setEnabled(false);
		tabSecond.setTextColor(getResources().getColor(R.color.deep));

		tabThird = (Button) findViewById(R.id.tab_third);
		tabThird.setSelected(false);
		tabThird.setEnabled(false);
		tabThird.setTextColor(getResources().getColor(R.color.deep));
	}

	/*
	 * 初始化影院列表
	 */
	private void initCinemaList() {
		cinemas = new ArrayList<>();
		// Only the first city's cinemas are loaded at start; a missing group or an empty city list
		// leaves the list empty.
		if(cinemaGroup!=null && !cinemaGroup.getLstActCityCinema().isEmpty()){		//检查数据完整性
			cinemas.addAll(((CityCinema) cinemaGroup.getLstActCityCinema().get(0)).getLstCinema());
		}	
		cinemaAdapter = new SingleChoiceAdapter(this, cinemas);
		// When there is exactly one cinema, it is preselected so the user can go on without
		// tapping.
		if (cinemas.size() == 1) {
			cinemaAdapter.setSelectedItem((Cinema) cinemas.get(0));
		}
		cinemaList = (ListView) findViewById(R.id.lv_cinema);
		cinemaList.setAdapter(cinemaAdapter);
	}

	/*
	 * 跳转到评述页面
	 */
	private void goToWriteReason() {
		int radioId = cityGroup.getCheckedRadioButtonId();
		// Both a cinema and a city are required; -1 means no radio is checked.
		if (cinemaAdapter.getSelectedItem() == null || radioId == -1) {
			AppUtils.showToast(this, "请选择影院");
		} else {
			Intent intent = new Intent();
			RadioButton radio = (RadioButton) cityGroup.findViewById(radioId);
			String selectedCity = radio != null ? radio.getText().toString()
					: "";
			intent.putExtra("key_value", cinemaGroup);
			intent.putExtra("key_city", selectedCity);
			intent.putExtra("key_cinema", cinemaAdapter.getSelectedItem());
			intent.putExtra("key_content", reasonContent);
			intent.setClass(this, WriteReasonAct.class);
			// Request code 200 marks this launch for onActivityResult.
			startActivityForResult(intent, 200);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from WriteReasonAct with RESULT_CANCELED restores the returned cinema and
		// reason text, so a return trip keeps earlier choices. Null data clears selectedCinema but
		// leaves the adapter's selection.
		if (requestCode == 200
				&& resultCode == RESULT_CANCELED) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					if (bundle.containsKey("key_value")) {
						selectedCinema = (Cinema) bundle.getSerializable("key_value");
						reasonContent = bundle.getString("key_content");
						cinemaAdapter.setSelectedItem(selectedCinema);
					}
				}
			} else {
				selectedCinema = null;
			}
		}
		// Result 1 is checked for any request code; it is passed up and this screen finishes.
		if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tapping city B (id 1) swaps in city B's cinemas. The same list object is cleared and
		// refilled, and then the adapter is notified.
		if (!initializing) {
			cinemas.clear();
			cinemas.addAll(((CityCinema) cinemaGroup.getLstActCityCinema().get(checkedId)).getLstCinema());
			cinemaAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// The selection is cleared before leaving.
			cinemaAdapter.setSelectedItem(null);
			onBackPressed();
			break;
		case R.id.btn_function_request:
			goToWriteReason();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_list);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("key_value")) {
			cinemaGroup = (BaseExercise) bundle.getSerializable("key_value");
			AppLogger.info(cinemaGroup.getActId());
		}
		// Without a group nothing is built, so no listeners are attached.
		if (cinemaGroup != null) {
			initializing = true;
			initViews();
			initTabs();
			initCinemaList();
			initializing = false;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}

}
