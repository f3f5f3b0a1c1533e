package com.m1905.dd.mobile.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.m1905.dd.mobile.R;

/**
 * The one-key share panel. The setters collect what to share; show(activity) opens a panel of
 * share targets. A tap on one lets the ShareCallback adjust the share for that platform, hands it
 * to the platform, and shows the result as a toast unless silent.
 */
public class ShareContent implements View.OnClickListener, PlatformActionListener {

	/** The targets, in the order of ShareGridView's icon table. */
	private static final String[] PLATFORMS = {"Wechat", "WechatMoments", SinaWeibo.NAME};
	private static final int COLUMNS = 3;

	private final ShareParams params = new ShareParams();
	private ShareCallback callback;
	private int headingIcon;
	private String headingTitle;
	private boolean silent;
	private Object[] items;
	private Activity activity;
	private Dialog dialog;

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
		params.setTitleUrl(titleUrl);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImagePath(String imagePath) {
		params.setImagePath(imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setUrl(String url) {
		params.setUrl(url);
	}

	public void setSite(String site) {
		params.setSite(site);
	}

	public void setSiteUrl(String siteUrl) {
		params.setSiteUrl(siteUrl);
	}

	public void setDescription(String description) {
		params.setDescription(description);
	}

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	/** The icon and title heading the panel. */
	public void setNotification(int icon, String title) {
		headingIcon = icon;
		headingTitle = title;
	}

	public void setIcon(int icon, String title) {
		setNotification(icon, title);
	}

	/** A silent share shows no result. */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/** Whether the share's progress shows as a status-bar notification: the stand-in posts none. */
	public void setShowNotification(boolean show) {
	}

	/** The stand-in platforms sign in no one, so there is no SSO client to turn off. */
	public void disableSSOWhenAuthorize() {
	}

	/** Gets the share targets. */
	public void prepare() {
		items = new Object[PLATFORMS.length];
		for (int i = 0; i < PLATFORMS.length; i++) {
			items[i] = ShareSDK.getPlatform(PLATFORMS[i]);
		}
	}

	public void show(Activity activity) {
		this.activity = activity;
		if (items == null) {
			prepare();
		}
		SharePanel panel = new SharePanel(activity, COLUMNS);
		if (headingTitle != null) {
			LinearLayout heading = new LinearLayout(activity);
			heading.setGravity(Gravity.CENTER);
			ImageView icon = new ImageView(activity);
			icon.setImageResource(headingIcon);
			heading.addView(icon);
			TextView title = new TextView(activity);
			title.setText(headingTitle);
			heading.addView(title);
			panel.addView(heading);
		}
		ShareGridView grid = new ShareGridView(new ShareConfig(panel, this));
		grid.setItems((items.length + COLUMNS - 1) / COLUMNS, items);
		panel.addView(grid);
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(panel);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/** A tile was tapped: its tag is the platform to share on. */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Platform platform = (Platform) v.getTag();
		if (callback != null) {
			callback.onShare(platform, params);
		}
		platform.setPlatformActionListener(this);
		platform.share(params);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		showResult(R.string.share_completed);
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		showResult(R.string.share_failed);
	}

	private void showResult(int text) {
		if (!silent) {
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}
	}
}
