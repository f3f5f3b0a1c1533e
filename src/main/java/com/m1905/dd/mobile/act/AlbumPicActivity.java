/*
 * Lists the device's photo albums. onCreate first gets the AlbumHelper instance, initialises it
 * with the application context and loads the albums. After that it builds a list with
 * BucketAdapter and hands item clicks to AlbumItemClickListener. Loading must come before
 * initViews, because the adapter is built from the albums list.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.BucketAdapter;
import com.m1905.dd.mobile.album.AlbumHelper;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AlbumPicActivity extends Activity {
	private final String pageName = "AlbumPicActivity";

	private TextView titleView;
	private ListView listView;
	private BucketAdapter adapter;
	private Button backButton;

	List albums;
	private AlbumHelper albumManager;
	/**
	 * Public and static, so it is shared by all instances; each loadAlbums replaces it with a
	 * newly decoded bitmap.
	 */
	public static Bitmap placeholderBitmap;

	private void loadAlbums() {
		// 获取相册
		albums = albumManager.getAlbums(false);

		// Decoded on every create, replacing the previous static bitmap.
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.touxiangmt);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("相册列表");

		backButton = (Button) findViewById(R.id.top_return);
		backButton.setOnClickListener(new AlbumPicBackClickListener(this));

		// 获取ListView对象
		listView = (ListView) findViewById(R.id.ablum_listview);
		// 新建一个适配器
		adapter = new BucketAdapter(this, albums);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AlbumItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When ScaledBitmapLoader.debugMode is true, any returning result closes this screen;
		// otherwise it stays open.
		if (ScaledBitmapLoader.debugMode) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_ablum);

		albumManager = AlbumHelper.getInstance();
		// init runs before getAlbums in loadAlbums, and getAlbums is called with false.
		albumManager.init(getApplicationContext());
		loadAlbums();

		initViews();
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
