/*
 * Shows the pictures passed in the launch intent as a swipeable gallery, where each picture can be
 * toggled as a favorite or saved to external storage. onCreate reads the list and user id, builds
 * the pager, then jumps to the requested index. refreshPage updates the counter and the favorite
 * controls, and asks the server for picture info when the current item has none yet. Server
 * replies go to DisplayPhotoRefreshCallback or DisplayPhotoVoteCallback with the page index and
 * attach id, so each reply can be matched to its page.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.IntRange;
import com.m1905.dd.mobile.model.ListContainer;
import com.m1905.dd.mobile.model.MixPicture;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.view.GalleryItemView;
import com.m1905.dd.mobile.view.GalleryPagerAdapter;
import com.m1905.dd.mobile.view.GalleryViewPager;
import com.m1905.dd.mobile.view.PhotoImageView;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DisplayPhotoAct extends Activity implements View.OnClickListener {

	

	/**
	 * The handler gets the activity; what it does with messages is in DisplayPhotoHandler.
	 */
	Handler handler = new DisplayPhotoHandler(this);
	private int currentIndex;
	private PopupWindow popupWindow = null;
	private View popupView = null;
	private String userId;
	private final String tag = "DisplayPhotoAct";
	private GalleryViewPager viewPager;
	private GalleryPagerAdapter pagerAdapter;

	/**
	 * A raw list of MixPicture items, cast on every read; readIntentData fills it.
	 */
	List photoList;
	private TextView pageCounter;

	private LinearLayout favoriteLayout;
	private ImageView favoriteIcon;
	private TextView favoriteCount;
	private ImageButton saveButton;

    

	/**
	 * The item's title is sent as attach_id, and pageIndex travels with the callback so the reply
	 * can update the right page.
	 */
	private void fetchAttachInfo(int pageIndex, String attachId) {
		HttpClient client = new HttpClient();
		RequestParams params = new RequestParams();

		params.put(((AppContext) getApplicationContext())
				.getHeaders(getApplicationContext()));
		String requestUrl = getString(R.string.server_api_url)
				+ getString(R.string.DD_GET_IMAGE_INFO);
		params.put("attach_id", attachId);
		params.put("userid", userId);

		client.send(HttpMethod.POST, requestUrl, params,
				new DisplayPhotoRefreshCallback(this, pageIndex, attachId));
	}

	/**
	 * Type codes: 1 is sent as "add", and any other value as "del".
	 */
	private final int addType = 1;
	private final int delType = 2;

	private void updateFavorite(int pageIndex, String attachId, int type) {
		HttpClient client = new HttpClient();
		RequestParams params = new RequestParams();

		params.put(((AppContext) getApplicationContext())
				.getHeaders(getApplicationContext()));
		String requestUrl = getString(R.string.server_api_url)
				+ getString(R.string.DD_MODIFY_FAVORITE);
		params.put("attach_id", attachId);
		params.put("userid", userId);
		params.put("type", type == addType ? "add" : "del");
		client.send(HttpMethod.POST, requestUrl, params,
				new DisplayPhotoVoteCallback(this, pageIndex, attachId, type));
	}




	private void saveBitmap(Bitmap bmp,String fileName) {
		// Saves under a folder at the external storage root; mkdir creates only that one level.
		File appDir = new File(Environment.getExternalStorageDirectory(),
				"叮叮图片");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		// The name comes from the caller, so saving the same picture again overwrites the earlier
		// file.
		String newFileName = fileName + ".jpg";
		File file = new File(appDir, newFileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// The stream is closed in finally even when compress or flush throws. On any error the
			// method returns before the scan and the toast.
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// The media scan broadcast makes the new file visible to gallery apps.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.parse("file://" + file.getAbsolutePath())));

		Toast toast = new Toast(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.toast_save_picture, null);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(2000);
		toast.show();

	}

	private void initViews() {
		pageCounter = (TextView) findViewById(R.id.display_page_indicator);

		favoriteLayout = (LinearLayout) findViewById(R.id.favorite_layout);
		favoriteLayout.setOnClickListener(this);

		favoriteCount = (TextView) findViewById(R.id.favorite_count);
		favoriteIcon = (ImageView) findViewById(R.id.favorite_icon);

		saveButton = (ImageButton) findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);

		// The adapter is built from photoList, so readIntentData must run first, as it does in
		// onCreate.
		pagerAdapter = new GalleryPagerAdapter(this, photoList);
		viewPager = (GalleryViewPager) findViewById(R.id.gallery_view);
		viewPager.setOnPageChangeListener(new PagerChangeListener(this));
		viewPager.setAdapter(pagerAdapter);

	}

	private void readIntentData() {
		// The list object is reused and emptied, so the adapter's reference stays valid.
		if (photoList == null) {
			photoList = new ArrayList();
		}
		photoList.clear();

		Bundle data = getIntent().getExtras();

		if (data != null && data.containsKey("key_value")) {
			ListContainer container = (ListContainer) data
					.getSerializable("key_value");
			photoList.addAll(container.getItems());
		}
		User user = ((AppContext) getApplicationContext()).getUser();
		// "-1" stands in for the user id when nobody is logged in.
		userId = user == null ? "-1" : user.getUserId();
	}

	final void refreshPage() {
		// The counter is 1-based: index 2 of 5 pictures shows "3/5".
		pageCounter.setText((getCurrentIndex() + 1) + "/" + photoList.size());

		if (getCurrentIndex() >= 0 && getCurrentIndex() < photoList.size()) {
			MixPicture item = (MixPicture) photoList.get(getCurrentIndex());
			if (item != null) {
				// The detail's start is shown as the favorite count, and an end of 1 marks the
				// picture as favorited. Without detail, both controls hide and a fetch by title is
				// started.
				if (item.getImgDetail2() != null) {
					favoriteLayout.setVisibility(View.VISIBLE);
					saveButton.setVisibility(View.VISIBLE);
					favoriteCount.setText(String.valueOf(item.getImgDetail2()
							.getStart()));
					favoriteIcon.setSelected(item.getImgDetail2().getEnd() == 1);
					favoriteLayout
							.setSelected(item.getImgDetail2().getEnd() == 1);
				} else {
					favoriteLayout.setVisibility(View.GONE);
					saveButton.setVisibility(View.GONE);
					fetchAttachInfo(getCurrentIndex(), item.getTitle());
				}
			} else {
				favoriteLayout.setVisibility(View.GONE);
				saveButton.setVisibility(View.GONE);
			}
		}
	}

	private void readIndexFromIntent() {
		Bundle data = getIntent().getExtras();

		// Without key_index nothing happens here. An index outside the list keeps the current
		// index but still refreshes the page.
		if (data != null && data.containsKey("key_index")) {
			int index = data.getInt("key_index");
			if (index >= 0 && index < photoList.size()) {
				setCurrentIndex(index);
				viewPager.setCurrentItem(index);
			}
			refreshPage();
		}
	}
	
	GalleryItemView imageViewer;
	PhotoImageView currentImageView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favorite_layout:
			toggleFavorite();
			break;
		case R.id.save_button:
			int pageIndex = getCurrentIndex();
			// A fresh GalleryItemView is given the URL, and the bitmap is read from its image
			// view.
			imageViewer = new GalleryItemView(this);    
			currentImageView = imageViewer.getImageView();
			
			System.out.println(pageIndex+"aaaaaa   "+((MixPicture)photoList.get(pageIndex)).getImgUrl());
			
			String imgUrl = ((MixPicture)photoList.get(pageIndex)).getImgUrl();
			System.out.println(imgUrl);
			imageViewer.setUrl(imgUrl);
			
			// Takes the text from the last slash and drops the last four characters, so a URL
			// ending in "/abc.jpg" gives "/abc".
			String substring = imgUrl.substring(imgUrl.lastIndexOf("/"), imgUrl.length()-4);
			
			Bitmap bmp = null;
			try {
				// A missing drawable or one that is not a BitmapDrawable throws, and then only a
				// toast shows and nothing is saved.
				bmp = ((BitmapDrawable)currentImageView.getDrawable()).getBitmap();
			} catch (Exception e) {
				AppUtils.showToast(this, "图片加载中");
				break;
			}
			
			saveBitmap(bmp,substring);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_display_image);

		readIntentData();
		initViews();
		readIndexFromIntent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
	}

	@Override
	public void startActivity(Intent intent) {

		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {

		super.startActivityForResult(intent, requestCode);
	}

	private void toggleFavorite() {
		int pageIndex = getCurrentIndex();
		MixPicture item = (MixPicture) photoList.get(pageIndex);
		if (item != null) {
			IntRange vote = item.getImgDetail2();
			if (vote != null) {
				// Math.abs(end - 1) flips the state: end 0 gives 1, which sends "add", and end 1
				// gives 0, which sends "del".
				updateFavorite(pageIndex, item.getTitle(), Math.abs(vote
						.getEnd() - 1));

				System.out.println(item.getTitle());
				
			}
		}
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
}
