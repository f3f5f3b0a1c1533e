/*
 * Startup work: onCreate configures push tags, ShareSDK, the city database and cache directories,
 * then sends a ping, an update check and, when no cities are stored, a request for the basic
 * configuration, each handled by its own callback. loadApp moves on to SplashAct when the splash
 * image is cached and to HomeAct otherwise, passing the update info through the static
 * HomeAct.versionInfo, and then refreshes the splash image for a later launch. The update dialog
 * is built lazily from updateInfo and can be closed only by its own buttons.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.config.AppPaths;
import com.m1905.dd.mobile.city.CityDao;
import com.m1905.dd.mobile.model.ActivityItem;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.Md5Util;
import com.m1905.dd.mobile.util.StorageUtil;
import com.m1905.dd.mobile.util.StringUtils;
import com.push.sdk.api.PushTagUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StartAct extends Activity
{
  private CityDao cityDao;
  private HttpClient httpClient = null;
  private RequestHandle pendingRequest;
  /**
   * Must be set before showUpdateDialog, because buildUpdateDialog reads its name and summary.
   */
  ActivityItem updateInfo = null;
  AlertDialog updateDialog;
  private final String pageName = "StartAct";

  final void showUpdateDialog() {
    if (this.updateDialog == null) {
      buildUpdateDialog();
    }

    this.updateDialog.show();
  }

  /**
   * HomeAct.versionInfo is set on both paths before the next screen starts, and finish keeps this
   * screen out of the back stack.
   */
  void loadApp(ActivityItem item) {
    String defp = AccountStore.getSplashUrl(this);

    // the splash screen is shown only when its image is already cached
    if (!AppUtils.isFileCached(defp))
    {
      Intent intent = new Intent(this, HomeAct.class);
      HomeAct.versionInfo = item;
      startActivity(intent);
      finish();
    } else {
      Intent intent = new Intent(this, SplashAct.class);
      HomeAct.versionInfo = item;
      startActivity(intent);
      finish();
    }

    // The download starts after navigation, so a new image is first shown on a later launch.
    if ((item != null) && (!TextUtils.isEmpty(item.getIconUrl())))
      downloadSplash(item.getIconUrl());
  }

  private void downloadSplash(String imageUrl)
  {
    // A cached URL is only recorded as the splash URL when it differs from the stored one; an
    // uncached one is downloaded to cacheDir under its MD5, the name SplashAct reads, with
    // SplashDownloadCallback given the URL.
    if (!TextUtils.isEmpty(imageUrl))
      if (AppUtils.isFileCached(imageUrl))
      {
        if (!imageUrl.equals(AccountStore.getSplashUrl(this))) {
          AccountStore.setSplashUrl(this, imageUrl);
        }
      }
      else {
        String filePath = Md5Util.md5(imageUrl);
        this.httpClient.download(imageUrl, AppPaths.cacheDir + filePath, true, false, new SplashDownloadCallback(this, imageUrl));
      }
  }

  private void buildUpdateDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_version, null);
    Button button = (Button)contentView.findViewById(R.id.btn_app_update_now);
    Button cancelButton = (Button)contentView.findViewById(R.id.btn_app_update_later);
    TextView versionName = (TextView)contentView.findViewById(R.id.appvername);
    TextView updateSummary = (TextView)contentView.findViewById(R.id.appversion_desc);

    versionName.setText("新版本" + this.updateInfo.getName());
    // Literal backslash-n pairs in the summary become real line breaks, so "a\nb" as typed text
    // shows as two lines.
    if (this.updateInfo.getSummary().contains("\\n"))
      updateSummary.setText(this.updateInfo.getSummary().replace("\\n", "\n"));
    else updateSummary.setText(this.updateInfo.getSummary());
    StartDialogListener clickListener = new StartDialogListener(this);
    button.setOnClickListener(clickListener);
    cancelButton.setOnClickListener(new ForceUpdateClickListener(this));
    builder.setView(contentView);
    // Back and outside touches cannot dismiss it; only the update-now and later buttons act.
    builder.setCancelable(false);
    this.updateDialog = builder.create();
    this.updateDialog.setCanceledOnTouchOutside(false);
  }

  private void fetchConfig() {
    String baseUrl = getString(R.string.server_ddmobile);
    String requestPath = getString(R.string.pubapi_basic);
    String requestUrl = baseUrl + requestPath;
    // Unlike the ping, this request takes its parameters from AppContext.buildRequestParams.
    RequestParams params = ((AppContext)getApplication()).buildRequestParams(this);
    this.httpClient.send(HttpMethod.GET, requestUrl, params, new StartDataCallback(this));
  }

  /**
   * Only the update-check request is tracked here; the ping and configuration requests are not
   * cancelled.
   */
  private void cancelRequest()
  {
    if (this.pendingRequest != null)
      this.pendingRequest.cancel(true);
  }

  private void configureStatistics()
  {
    // The push API key comes from the manifest meta-data entry "api_key".
    PushTagUtil.startWork(getApplicationContext(), 0, StringUtils.getMetaValue(this, "api_key"));

    List tagOut = new ArrayList();
    tagOut.add("online_off");
    List tagIn = new ArrayList();
    tagIn.add("online_on");

    // The tag pairs are swapped by the user's push setting: enabled removes "online_off", adds
    // "online_on" and resumes push; disabled does the reverse and stops it.
    if (AccountStore.isPushEnabled(getApplicationContext())) {
      PushTagUtil.delTags(getApplicationContext(), tagOut);
      PushTagUtil.setTags(getApplicationContext(), tagIn);
      PushTagUtil.resumeWork(getApplicationContext());
    } else {
      PushTagUtil.delTags(getApplicationContext(), tagIn);
      PushTagUtil.setTags(getApplicationContext(), tagOut);
      PushTagUtil.stopWork(getApplicationContext());
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_start);
    configureStatistics();
    ShareSDK.initSDK(this);
    this.cityDao = new CityDao(this);
    this.httpClient = new HttpClient();
    // Directories are created before the cache is cleaned.
    StorageUtil.createDirs();
    AppUtils.syncVersionInfo(getApplicationContext());
    StorageUtil.cleanCache();

    String baseUrl = getString(R.string.server_ddmobile);
    RequestParams params = new RequestParams();
    params.addHeaders(((AppContext)getApplication()).getHeaders(this));
    // The ping and the update check send this same parameter object.
    params.addBodyParameter("from", "2");
    String requestUrl = baseUrl + getString(R.string.pubapi_ping);

    this.httpClient.send(HttpMethod.POST, requestUrl, params, new StartPingCallback(this));

    baseUrl = getString(R.string.server_ddmobile);
    requestUrl = baseUrl + getString(R.string.pubapi_query_update);
    // The query string is appended straight onto the update path.
    String url = requestUrl + "?from=2&url=Index/checkupdate?clearcache=1";

    System.out.println(url);
    this.pendingRequest = this.httpClient.send(HttpMethod.POST, url, params, new StartConfigCallback(this));

    // Configuration is fetched only when the city table is empty, such as on a first launch.
    if (this.cityDao.countCities() == 0)
      fetchConfig();
  }

  protected void onDestroy()
  {
    super.onDestroy();
    cancelRequest();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // BACK cancels the pending update check before the default handling runs.
    if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
      cancelRequest();
    }
    return super.onKeyDown(keyCode, event);
  }

  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("StartAct");
    MobclickAgent.onPause(this);
  }

  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("StartAct");
    MobclickAgent.onResume(this);
  }
}
