/*
 * Confirmation screen reached after applying. It reads a BaseExercise from the "key_value" extra
 * and shows its activity title in the title bar. Back and right buttons are hidden, and the
 * confirm button goes back. finish always reports result code 1 to the caller.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseExercise;
import com.umeng.analytics.MobclickAgent;

/**
 * 应征完成页
 */
public class ApplySuccessAct extends Activity implements View.OnClickListener {

	/**
	 * Stays null unless the intent carries a "key_value" extra; onCreate sets up views only when
	 * it is non-null.
	 */
	private BaseExercise result = null;
	private TextView messageView;
	
	private Button backButton;
	private Button leftButton;
	private Button confirmButton;
	
	private final String pageName = "ApplySuccessAct";

	private void initViews() {
		backButton = (Button) findViewById(R.id.top_return);
		backButton.setVisibility(View.GONE);
		messageView = (TextView) findViewById(R.id.top_title);
		// The title shows the activity title of the passed exercise.
		messageView.setText(result.getActTitle());
		
		leftButton = (Button) findViewById(R.id.top_btn_right);
		leftButton.setVisibility(View.GONE);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void finish() {
		// Each way of closing, including confirm and back, which call onBackPressed, goes through
		// here and sets result code 1.
		setResult(1);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_apply_success);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("key_value")) {
				result = (BaseExercise) extras
						.getSerializable("key_value");
			}
		}
		// If the extras or the key are missing, initViews is skipped: the layout shows, but the
		// title is not set and confirm has no listener.
		if (result != null) {
			initViews();
		}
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
