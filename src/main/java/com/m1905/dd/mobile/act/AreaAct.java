/*
 * Lets a logged-in user pick a city inside a parent area and save it as their profile location.
 * onCreate builds the title bar (which creates the loading dialog) and the list, then fills the
 * list with children of the "key_city" Area from CityDao. switchArea checks login and whether the
 * city changed, shows the dialog and calls sendAreaUpdate. sendAreaUpdate posts the change and
 * keeps the handle so onPause can cancel it.
 */
package com.m1905.dd.mobile.act;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.ImageTextAdapter;
import com.m1905.dd.mobile.city.CityDao;
import com.m1905.dd.mobile.model.Area;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.ui.LoadingDialog;
import com.m1905.dd.mobile.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AreaAct extends FragmentActivity {
	private TextView titleView;
	private ListView listView;
	LoadingDialog loadingDialog;

	Area city;
	private List cities;
	private CityDao cityDao;
	ImageTextAdapter adapter;

	/**
	 * Handle of the last profile-save request; onPause cancels it through cancelPendingRequest.
	 */
	private RequestHandle request = null;

	private final String pageName = "AreaAct";

	/**
	 * Null checks let this run from onPause before the dialog or any request exists.
	 */
	private void cancelPendingRequest() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (request != null) {
			request.cancel(true);
		}
	}

	/**
	 * Example: stored location "A" and newArea "A" sends nothing; "B" shows the dialog and sends.
	 * With no user id, only a toast appears. newArea must not be null, since equals is called on
	 * it.
	 */
	final void switchArea(String newArea) {
		AppContext context = (AppContext) getApplicationContext();
		User user = context.getUser();

		if (user != null && !TextUtils.isEmpty(user.getUserId())) {
			if (!newArea.equals(user.getLocation())) {
				loadingDialog.setMessage(getString(R.string.change_myprofil_area));
				loadingDialog.show();
				sendAreaUpdate(newArea);
			}
		} else {
			AppUtils.showToast(this, "账户已过期,请先登录");
		}
	}

	private void initViews() {
		initTitleBar();
		initList();
	}

	private void sendAreaUpdate(final String newName) {
		AppContext context = (AppContext) getApplicationContext();
		User user = context.getUser();

		// Checks login again; on failure it dismisses the dialog that switchArea showed.
		if (user != null && !TextUtils.isEmpty(user.getUserId())) {
			HttpClient netRequester = new HttpClient();
			String url = getString(R.string.api_host_base)
					+ getString(R.string.api_myprofil_save);

			RequestParams params = new RequestParams();
			params.addParameter("userid", user.getUserId());
			// Sends the user id, the fixed profile_type 4 and the new name as profile_set; the
			// response goes to AreaSaveCallback with that name.
			params.addParameter("profile_type", String.valueOf(4));
			params.addParameter("profile_set", newName);
			params.addHeaders(context.getHeaders(this));

			request = netRequester.send(HttpMethod.POST, url, params,
					new AreaSaveCallback(this, newName));
		} else {
			loadingDialog.dismiss();
			AppUtils.showToast(AreaAct.this, "账户已过期,请先登录");
		}

	}

	private void initTitleBar() {
		// The dialog is created here, so it exists before switchArea can show it.
		loadingDialog = new LoadingDialog(this);
		findViewById(R.id.top_return).setOnClickListener(
				new AreaBackClickListener(this));
		findViewById(R.id.top_btn_right).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(R.string.my_city);
	}

	private void initList() {
		cityDao = new CityDao(this);
		// The adapter shares this list; loadCityList clears and refills it, then notifies the
		// adapter.
		cities = new ArrayList<Area>();
		adapter = new ImageTextAdapter(this, cities);

		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AreaItemClickListener(this));
	}

	/**
	 * Returns early on success; missing extras, a missing key or a null Area fall through to the
	 * toast and finish.
	 */
	private void loadCityList() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("key_city")) {
				city = (Area) extras.getSerializable("key_city");
				if (city != null) {
					cities.clear();
					cities.addAll(cityDao.getCitiesByParentId(city.getId()));
					adapter.notifyDataSetChanged();

					return;
				}
			}
		}
		AppUtils.showToast(AreaAct.this, "参数错误");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_area);

		initViews();
		loadCityList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
		
		// Leaving the screen dismisses the dialog and cancels any pending save.
		cancelPendingRequest();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}
}
