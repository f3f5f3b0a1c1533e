/*
 * Shows full-size photos in a swipeable pager, with a back button and a delete confirmation
 * dialog. On create it copies the bitmap list, path list and selected count from
 * ScaledBitmapLoader into its own fields. It then builds one ImageView page per bitmap and opens
 * at the page given by the "ID" extra. Leaving through the back key or the title-bar back button
 * writes these lists back to ScaledBitmapLoader, deletes a .JPEG file for each name in fileNames
 * and finishes. Page changes, image taps and dialog buttons go to PicPhotoPageListener,
 * PicPhotoClickListener and PicDeleteListener.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.DataManager;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PicPhotoAct extends Activity implements View.OnClickListener {

    private Button backButton;
    private Button deleteButton;
    private RelativeLayout rootLayout;
    TextView counterText;
    ViewPager photoPager;
    /**
     * Copied from ScaledBitmapLoader.loadCount on create and written back on exit.
     */
    public int selectedIndex;
    /**
     * Stays null when photoList is empty, since addPageView creates the list on first use.
     */
    ArrayList pageViews = null;
    PicPagerAdapter pagerAdapter;
    int pagePosition;
    private final String pageName = "PicPhotoAct";
    private AlertDialog deleteDialog;
    /**
     * These are new lists for each activity; loadCache fills the first two from
     * ScaledBitmapLoader.
     */
    public List photoList = new ArrayList();
    public List thumbList = new ArrayList();
    public List fileNames = new ArrayList();

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.bigpic_bg);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.picphoto_header_bg));
        backButton = (Button) findViewById(R.id.title_bar_left_menu);
        backButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.title_bar_right_menu);
        deleteButton.setBackgroundResource(R.drawable.btn_back_bg);
        deleteButton.setOnClickListener(this);
        counterText = (TextView) findViewById(R.id.title_bar_title);
        photoPager = (ViewPager) findViewById(R.id.photo_pager);
        photoPager.setOnPageChangeListener(pageChangeListener);
        // Pages are built in photoList order, so page i shows photoList.get(i).
        for (int i = 0; i < photoList.size(); i++) {
            addPageView((Bitmap) photoList.get(i));
        }
        pagerAdapter = new PicPagerAdapter(this, pageViews);
        photoPager.setAdapter(pagerAdapter);
        // 下面是控制viewPager从哪个view开始显示
        int index = getIntent().getIntExtra("ID", 0);
        photoPager.setCurrentItem(index);
        // The counter is 1-based: opening with ID 2 among 5 photos shows "(3/5)".
        counterText.setText("(" + (index + 1) + "/" + photoList.size() + ")");
    }

    private void addPageView(Bitmap bitmap) {
        if (pageViews == null) {
            pageViews = new ArrayList();
        }
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(getResources().getColor(R.color.picphoto_header_bg));
        imageView.setImageBitmap(bitmap);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new PicPhotoClickListener(this));
        pageViews.add(imageView);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new PicPhotoPageListener(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on key-down, so the key-up of the same press does not run the exit steps a
        // second time; the event is still passed to super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // These assign this activity's list objects themselves to the static fields,
                    // not copies of them.
                    ScaledBitmapLoader.bitmaps = photoList;
                    ScaledBitmapLoader.paths = thumbList;
                    ScaledBitmapLoader.loadCount = selectedIndex;
                    for (int i = 0; i < fileNames.size(); i++) {
                        // Each stored name gets the upper-case .JPEG suffix before DataManager
                        // deletes the file.
                        DataManager.deleteFile(fileNames.get(i)+".JPEG");
                    }
                    finish();
                    break;
                default:
                    break;
            }
        return super.dispatchKeyEvent(event);
    }

    private void loadCache() {
        // Elements are copied one by one into this activity's own lists, so changes made here do
        // not reach the loader's lists until the exit steps assign these lists back.
        for (int i = 0; i < ScaledBitmapLoader.bitmaps.size(); i++) {
            photoList.add(ScaledBitmapLoader.bitmaps.get(i));
        }
        for (int i = 0; i < ScaledBitmapLoader.paths.size(); i++) {
            thumbList.add(ScaledBitmapLoader.paths.get(i));
        }
        selectedIndex = ScaledBitmapLoader.loadCount;
    }

    private void showDeleteDialog() {
        // The dialog is built once, on first use, and reused for every later delete request.
        if (deleteDialog == null) {
            buildDeleteDialog();
        }
        deleteDialog.show();
    }

    private void buildDeleteDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_dialog_message);

        // One listener instance is registered for both the confirm and the cancel button.
        PicDeleteListener listener = new PicDeleteListener(this);
        builder.setPositiveButton(R.string.delete_dialog_confirm, listener);
        builder.setNegativeButton(R.string.delete_dialog_cancel, listener);
        deleteDialog = builder.create();
    }

    @Override
    public void finish() {
        super.finish();
        // Dismisses a dialog that is still showing so it is not left attached to a finishing
        // activity.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_menu:
                // These are the same exit steps as the back key in dispatchKeyEvent; a change to
                // one has to be made in both.
                ScaledBitmapLoader.bitmaps = photoList;
                ScaledBitmapLoader.paths = thumbList;
                ScaledBitmapLoader.loadCount = selectedIndex;
                for (int i = 0; i < fileNames.size(); i++) {
                    DataManager.deleteFile(fileNames.get(i)+".JPEG");
                }
                finish();
                break;
            case R.id.title_bar_right_menu:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picphoto);
        loadCache();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the Umeng page record before pausing the session; onResume starts the two in the
        // opposite order.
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
