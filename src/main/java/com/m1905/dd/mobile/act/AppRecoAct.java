/*
 * Shows a list of recommended apps loaded from the server. onCreate sets up the title bar, then
 * the list and retry views, then sends the request. One click listener handles back and retry by
 * view id. A retry calls loadApps again, which posts from=2 and url="Func/getApplication" with the
 * AppContext headers to the func-home endpoint. The response goes to AppRecoCallback.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.http.RequestParams;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.LinkAdapter;
import com.m1905.dd.mobile.model.NewsResponse;
import com.m1905.dd.mobile.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AppRecoAct extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;

	ProgressBar progressBar;
	ListView listView;
	TextView emptyView;
	View retryView;

	/**
	 * The list given to LinkAdapter, so changes to apps change what the list shows.
	 */
	List apps;
	LinkAdapter adapter;
	NewsResponse appList;
	LoadingDialog loadingDialog;

	private void initViews() {
		retryView = findViewById(R.id.load_err);
		retryView.setOnClickListener(this);

		loadingDialog = new LoadingDialog(this);

		emptyView = (TextView) findViewById(R.id.empty_txt);
		// 获取ListView对象
		listView = (ListView) findViewById(R.id.listView);
		// 新建一个适配器
		apps = new ArrayList();
		adapter = new LinkAdapter(this, apps);
		listView.setAdapter(adapter);
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("应用推荐");

		backButton = (Button) findViewById(R.id.top_return);
		backButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress);
	}

	private void loadApps() {
		// A new client is made on every call and the request handle is not kept, so a request
		// cannot be cancelled here.
		HttpClient request = new HttpClient();
		String url = getString(R.string.api_host_base)
				+ getString(R.string.api_func_home);

		RequestParams params = new RequestParams();
		params.addParameter("from", String.valueOf(2));
		params.addParameter("url", "Func/getApplication");

		AppContext context = (AppContext) getApplicationContext();
		params.addHeaders(context.getHeaders(this));
		System.out.println(context.getHeaders(this));
		request.send(HttpMethod.POST, url, params, new AppRecoCallback(this));
	}

	@Override
	public void onClick(View v) {
		// The ids are compared with the back button and the error view; the error view sends the
		// request again.
		switch (v.getId()) {
		case R.id.top_return:
			onBackPressed();
			break;
		case R.id.load_err:
			loadApps();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_app_reco);

		// loadApps runs after both init steps, so every view field is set before the first request
		// is sent.
		initTitleBar();
		initViews();
		loadApps();
	}
}
