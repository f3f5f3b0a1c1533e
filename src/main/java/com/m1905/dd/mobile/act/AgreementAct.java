/*
 * Shows the service agreement under a title bar, reading the text from the asset serviceInfo.txt
 * as UTF-8. If reading fails, the fallback message appears both in the view and as a toast.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 服务协议
 */
public class AgreementAct extends Activity {

	private final String pageName = "AgreementAct";
	private TextView titleView;
	private TextView contentView;

	private void initViews() {
		initTitleBar();
		loadContent();
	}

	private void initTitleBar() {
		findViewById(R.id.top_return)
				.setOnClickListener(new AgreementBackClickListener(this));
		findViewById(R.id.top_btn_right).setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(R.string.contribution_protocol);
	}

	private void loadContent() {
		contentView = (TextView) findViewById(R.id.txt_content);
		contentView.setText(readServiceInfo());
	}

	private String readServiceInfo() {

		// Fallback text, returned when opening or reading the asset throws; the catch also shows
		// it as a toast.
		String info = "服务协议读取错误";

		InputStream in = null;
		try {
			in = getResources().getAssets().open("serviceInfo.txt");
			// The buffer is sized by available() and then decoded as UTF-8 to replace the fallback
			// text.
			int len = in.available();
			byte[] buffer = new byte[len];
			in.read(buffer);
			String result = EncodingUtils.getString(buffer, "UTF-8");

			info = result;
		} catch (Exception e) {
			AppLogger.error(e.getMessage());
			AppUtils.showToast(AgreementAct.this, info);
		}finally{
			// The stream is closed whether or not reading succeeded; an error while closing is
			// ignored.
			try {
				if(in != null)
					in.close();
			} catch (IOException e) {
			}
		}

		return info;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_agreement);

		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Ends the analytics page started in onResume, keeping the two calls paired.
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
