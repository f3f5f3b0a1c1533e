/*
 * Shows the cached splash image for two seconds before opening HomeAct, and goes straight to
 * HomeAct when no splash URL is stored, its file is not cached, or the cached file fails to
 * decode. The file is read from AppPaths.cacheDir under the MD5 of its URL, the same name StartAct
 * downloads it to; a SplashTimerTask given this activity is scheduled after splashDuration.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.m1905.dd.mobile.config.AppPaths;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.Md5Util;

import java.util.Timer;

public class SplashAct extends Activity
{
  ImageView splashView;
  /**
   * Display time in milliseconds.
   */
  private long splashDuration = 2000L;

  final void goHome()
  {
    Intent intent = new Intent(this, HomeAct.class);
    startActivity(intent);
    // Finishing keeps the splash out of the back stack.
    finish();
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String image = AccountStore.getSplashUrl(this);

    if ((TextUtils.isEmpty(image)) || (!AppUtils.isFileCached(image))) {
      goHome();
      return;
    }
    Drawable md5Key = BitmapDrawable.createFromPath(AppPaths.cacheDir + Md5Util.md5(image));

    if (md5Key == null) {
      goHome();
    } else {
      splashView = new ImageView(this);
      splashView.setBackgroundDrawable(md5Key);
      setContentView(splashView);
      new Timer().schedule(new SplashTimerTask(this), this.splashDuration);
    }
  }

  /**
   * BACK is swallowed so the splash cannot be skipped.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return (KeyEvent.KEYCODE_BACK == event.getKeyCode()) ? false : super.onKeyDown(keyCode, event);
  }
}
