/*
 * Lets the user tick images in a grid and hands at most three of them back through the static list
 * ScaledBitmapLoader.paths, then closes. The image list arrives as the "imagelist" serializable
 * extra and is shown by ImageCheckAdapter, which keeps the ticked items in its selectedKeys map;
 * the done button copies those values into paths. Back clears ScaledBitmapLoader.debugMode and
 * done sets it, and done also switches off ScaledBitmapLoader.cacheEnabled.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.ImageCheckAdapter;
import com.m1905.dd.mobile.album.AlbumHelper;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity implements View.OnClickListener {

	private TextView titleText;
	private Button doneButton, backButton;
	private GridView gridView;

	private List imageList;

	private AlbumHelper imageLoader;

	ImageCheckAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_chooser);
		imageLoader = AlbumHelper.getInstance();
		// The singleton helper is given the application context rather than this activity.
		imageLoader.init(getApplicationContext());

		// If the extra is absent this is null, and the adapter is built with a null list.
		imageList = (List) getIntent().getSerializableExtra("imagelist");
		initViews();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("我的相册");

		backButton = (Button) findViewById(R.id.title_back_button);
		backButton.setBackgroundResource(R.drawable.back_button_bg);
		backButton.setOnClickListener(this);

		doneButton = (Button) findViewById(R.id.title_right_button);
		doneButton.setText("完成");
		doneButton.setBackgroundResource(R.drawable.btn_introduce);
		doneButton.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gridView);

		// A transparent selector hides the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter gets the handler created by the field initializer below; that initializer
		// runs at construction, before onCreate, so the handler is already non-null here.
		adapter = new ImageCheckAdapter(this, imageList, handler);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ImageGridItemClickListener(this));

	}

	@Override
	public void onBackPressed() {
		// The back button in the title bar also goes through this method, so both ways out clear
		// the flag.
		ScaledBitmapLoader.debugMode = false;
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_button:
			onBackPressed();
			break;
		case R.id.title_right_button:
			ScaledBitmapLoader.debugMode = true;
			List list = new ArrayList();
			// The order of adapter.selectedKeys.values() decides which images survive the
			// three-item cap below. If paths already holds entries, fewer than three
			// are added.
			for (Object item : adapter.selectedKeys.values()) {
				list.add(item);
			}
			if(ScaledBitmapLoader.cacheEnabled){
				ScaledBitmapLoader.cacheEnabled = false;
			}
			// keep at most three selected images
			for (int i = 0; i < list.size(); i++) {
				if(ScaledBitmapLoader.paths.size() < 3){
					ScaledBitmapLoader.paths.add(list.get(i));
				}
			}
			// Nothing is returned through setResult; callers see the choice only through the
			// static paths list.
			finish();
			break;
		}

	}

	Handler handler = new ImageGridHandler(this);
	/**
	 * Used as the page name for the analytics page start and end calls.
	 */
	private final String TAG = "ImageGridActivity";

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

}
