/*
 * Hosts a four-tab "my activities" screen: a RadioGroup of tabs above a ViewPager fed by
 * MineActivitesPagerAdapter. The tab listener and selectTab map each tab id to a page index, and a
 * page listener is set on the pager. Lists are reloaded by sending numeric message codes to
 * MineActivitesHandler, either for the current page or for all pages. All pages reload when a
 * launched screen returns with any result other than cancel.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的活动页面 分页显示各类活动列表
 *
 */
public class MineActivitesAct extends FragmentActivity {
	private final String pageTag = MineActivitesAct.class.getSimpleName();

	/**
	 * 视图控件定义
	 */
	// 视图标题
	private TextView titleView;
	// 分页Tab按钮组（RadioGroup），状态相关
	private RadioGroup tabGroup;
	RadioButton firstTab;
	RadioButton secondTab;
	RadioButton thirdTab;
	RadioButton fourthTab;
	// 分页切换（ViewPager），状态与Tab按钮组关联
	ViewPager pager;
	// 加载进度条
	ProgressBar progressBar;

	/**
	 * Request codes matched in onActivityResult; each one reloads all lists on a non-cancel
	 * result.
	 */
	static final int REQ_MY_ACTIVITES_CODE = 101;
	static final int REQ_INVITE_CODE = 102;
	static final int REQ_HISTORY_CODE = 104;

	/**
	 * 初始化标题栏和分页控件
	 */
	private void setupViews() {
		initTitleBar();
		initTabs();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// Package-private, so other classes in this package can reach it.
		progressBar=(ProgressBar)findViewById(R.id.pb_title_loading);
		findViewById(R.id.btn_title_left).setOnClickListener(
				new MineActivitesBackListener(this));
		findViewById(R.id.btn_title_right).setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_title_name);
		titleView.setText(R.string.title_pull_activites);
	}

	private void initTabs() {
		tabGroup = (RadioGroup) findViewById(R.id.rg_activites_mine);
		tabGroup.setOnCheckedChangeListener(new MineActivitesTabListener(this));
		firstTab = (RadioButton) findViewById(R.id.rb_added_activites);
		secondTab = (RadioButton) findViewById(R.id.rb_invited_activites);
		thirdTab = (RadioButton) findViewById(R.id.rb_recent_activites);
		fourthTab = (RadioButton) findViewById(R.id.rb_faved_activites);
		pager = (ViewPager) findViewById(R.id.vp_activites_mine);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new MineActivitesPageListener(this));
	}

	/**
	 * Maps a tab id to a page, e.g. rb_recent_activites gives page 2; an unknown id leaves the
	 * page unchanged.
	 */
	final void selectTab(int viewId) {
		switch(viewId) {
		case R.id.rb_added_activites:
			pager.setCurrentItem(0);
			break;
		case R.id.rb_invited_activites:
			pager.setCurrentItem(1);
			break;
		case R.id.rb_recent_activites:
			pager.setCurrentItem(2);
			break;
		case R.id.rb_faved_activites:
			pager.setCurrentItem(3);
			break;
		default:break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activites_mine);
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageTag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageTag);
		MobclickAgent.onResume(this);
	}

	/**
	 * 刷新当前选中页内容
	 */
	final void refreshCurrentTab() {
		// Sets HomeAct's static flag before messaging the handler. Only pages 0 and 1 have a code,
		// e.g. page 0 sends 114; on pages 2 and 3 only the flag is set.
		HomeAct.dialogShown = true;
		switch(pager.getCurrentItem()) {
		case 0:
			handler.sendEmptyMessage(114);
			break;
		case 1:
			handler.sendEmptyMessage(112);
			break;
		default:break;
		}
	}

	/**
	 * 刷新全部活动列表
	 */
	private void refreshAllLists() {
		// Sends all four codes one after another, so every page's list is asked to reload.
		HomeAct.dialogShown = true;
		handler.sendEmptyMessage(112);
		handler.sendEmptyMessage(111);
		handler.sendEmptyMessage(113);
		handler.sendEmptyMessage(114);
	}

	/**
	 * These field initializers run during construction, before onCreate, so pagerAdapter already
	 * exists when initTabs hands it to the pager.
	 */
	Handler handler = new MineActivitesHandler(this);

	FragmentPagerAdapter pagerAdapter = new MineActivitesPagerAdapter(this,
			getSupportFragmentManager());

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_MY_ACTIVITES_CODE:
			// Any result other than RESULT_CANCELED, such as RESULT_OK, reloads all four lists.
			if (resultCode != RESULT_CANCELED) {
				refreshAllLists();
			}
			break;
		// Same non-cancel rule as the case above.
		case REQ_INVITE_CODE:
			if (resultCode != RESULT_CANCELED) {
				refreshAllLists();
			}
			break;
		case REQ_HISTORY_CODE:
			if (resultCode != RESULT_CANCELED) {
				refreshAllLists();
			}
			break;
		default:
			break;
		}
	}
}
