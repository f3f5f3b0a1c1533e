/*
 * Static version-info screen. It sets the layout, titles it and hands back-button handling to
 * VersionInfoBackClickListener.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.m1905.dd.mobile.R;

/**
 * 版本信息
 * 
 */
public class VersionInfoAct extends Activity {
	private Button backButton;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.version_info);
		findViewById(R.id.layout_title);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView=(TextView)findViewById(R.id.txt_title);
		titleView.setText("版本信息");
		// The back listener is given this activity so it can act on the screen.
		backButton.setOnClickListener(new VersionInfoBackClickListener(this));
		super.onCreate(savedInstanceState);
	}

}
