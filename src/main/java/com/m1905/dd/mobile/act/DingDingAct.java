/*
 * Shows the signed-in user's feed in a pull-to-refresh list, fetched by POST from a URL built from
 * two string resources and cached per user. onCreate builds the HTTP client, views and list, then
 * fills the list from the cache and requests the first page only when the cache supplied nothing.
 * Every request goes through loadList, which hides the empty view, shows the spinner and cancels
 * any pending request before sending. The items list is shared with the adapter. On destroy, the
 * pending request is cancelled and a non-empty list is saved under the user's cache key.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.FeedAdapter;
import com.m1905.dd.mobile.library.OnRefreshListener;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.library.RefreshEvent;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.LazyListHolder;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppStorage;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.image.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DingDingAct extends FragmentActivity implements OnRefreshListener {
    private final String pageName = "DingDingAct";
    private HttpClient httpClient;
    /**
     * Stays empty until initRequestConfig runs in onCreate, so no request may be sent before
     * initViews.
     */
    private String requestUrl = "";

    private ProgressBar loadingBar;
    private Button actionButton;
    private TextView titleView;

    PullToRefreshListView pullListView;
    private ListView listView;

    FeedAdapter adapter;
    /**
     * Same list instance the adapter was built with, so it is always changed in place
     * (clear/addAll), never replaced.
     */
    List items;

    private RelativeLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyText;

    /**
     * Runs after initListView because loadCache writes into items and changes the list's refresh
     * mode.
     */
    private void loadInitial() {
        loadCache();
        if (items.isEmpty()) {
            loadList("");
        }
    }

    /**
     * An empty weiboID asks for the newest page, and a feed id asks for the page after that item.
     */
    private void loadList(final String weiboID) {
        hideEmptyView();
        showLoading();

        cancelRequest();

        requestList(weiboID);
    }

    final void showEmptyView(final String msg,
            final int iconResId) {
        emptyText.setText(msg);
        emptyIcon.setImageResource(iconResId);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handle of the latest send, kept so that a new load or onDestroy can cancel it and only one
     * list request is in flight.
     */
    private RequestHandle pendingRequest;

    private void cancelRequest() {
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
        }
    }

    /**
     * Without a signed-in user id nothing is sent, and finishLoading hides the spinner and ends
     * any pull gesture so the UI is not left loading.
     */
    private void requestList(final String weiboID) {
        User user = ((AppContext) getApplicationContext()).getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            String userID = user.getUserId();

            RequestParams params = new RequestParams();
            params.put("userid", userID);
            // The server is sent "0" for the first page, for example on pull-down or initial load.
            if (TextUtils.isEmpty(weiboID)) {
                params.put("weibo_id", String.valueOf(0));
            } else {
                params.put("weibo_id", weiboID);
            }
            // Page size is fixed at 10 items per request.
            params.put("ps", "10");
            params.addAll(((AppContext) getApplicationContext()).getHeaders(this));
            // The callback receives the activity and the requested weiboID, so it can tell a
            // first-page load from a next-page load.
            pendingRequest = httpClient.send(HttpMethod.POST, requestUrl, params,
                    new DingDingListCallback(this, weiboID));
        } else {
            finishLoading();
        }
    }

    private void initViews() {
        initRequestConfig();
        findViews();
        initListView();
    }

    private void initRequestConfig() {
        httpClient = new HttpClient();
        requestUrl = getString(R.string.host_url) + getString(R.string.my_ding_ding_url);
    }

    private void findViews() {
        loadingBar = (ProgressBar) findViewById(R.id.act_title_loading_ppb);

        findViewById(R.id.act_title_back_rb).setOnClickListener(new DingDingBackClickListener(this));
        actionButton = (Button) findViewById(R.id.act_title_action_rb);
        actionButton.setBackgroundResource(R.drawable.selector_btn_publish);
        actionButton.setOnClickListener(new DingDingPublishClickListener(this));
        titleView = (TextView) findViewById(R.id.act_title_name_tv);
        titleView.setText(R.string.user_ding_ding);

        emptyLayout = (RelativeLayout) findViewById(R.id.act_content_empty_rl);
        emptyIcon = (ImageView) findViewById(R.id.act_content_empty_iv);
        emptyText = (TextView) findViewById(R.id.act_content_empty_tv);
    }

    private void initListView() {
        items = new ArrayList();
        adapter = new FeedAdapter(this, getSupportFragmentManager(), items);
        pullListView = (PullToRefreshListView) findViewById(R.id.act_content_lv);
        pullListView.setMode(RefreshMode.PULL_FROM_START);
        pullListView.setOnRefreshListener(this);

        listView = pullListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DingDingItemClickListener(this));
        listView.setOnScrollListener(new PauseOnScrollListener(AppUtils.getCacheManager(this), false, true));
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Package-visible so the request callback can end both the title spinner and the list's
     * refresh animation.
     */
    final void finishLoading() {
        loadingBar.setVisibility(View.GONE);
        pullListView.onRefreshComplete();
    }

    private void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
    }

    private void saveCache() {
        User user = ((AppContext) getApplicationContext()).getUser();
        // An empty list is never written, so an existing cache entry is not replaced by an empty
        // one.
        if (user != null && !TextUtils.isEmpty(user.getUserId()) && !items.isEmpty()) {
            // The key is per user, for example user id "42" gives "dd_42_key", and loadCache must
            // build it the same way.
            String key = "dd_" + user.getUserId() + "_key";
            LazyListHolder holder = new LazyListHolder();
            holder.setKey(key);
            holder.setItems(items);
            AppStorage.cacheObject(this, holder, key);
        }
    }

    private void loadCache() {
        User user = ((AppContext) getApplicationContext()).getUser();
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            String key = "dd_" + user.getUserId() + "_key";
            if (AppStorage.hasCache(this, key)) {
                LazyListHolder holder = (LazyListHolder) AppStorage.loadCache(this, key);
                // If the cached holder is null or empty, items keeps whatever it already held.
                if (holder != null && !holder.getItems().isEmpty()) {
                    items.clear();
                    items.addAll(holder.getItems());
                }

                // A non-empty list enables pull-up paging (BOTH), and an empty one allows only
                // pull-down. When no cache entry exists, the mode is left as initListView set it.
                if (items.size() > 0) {
                    pullListView.setMode(RefreshMode.BOTH);
                } else {
                    pullListView.setMode(RefreshMode.PULL_FROM_START);
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(RefreshEvent event) {
        pullListView.setScrollingWhileRefreshingEnabled(false);
        loadList("");
    }

    @Override
    public void onPullUpToRefresh(RefreshEvent event) {
        pullListView.setScrollingWhileRefreshingEnabled(true);
        // Paging uses the id of the last loaded item. For example, with 10 items it sends
        // items.get(9)'s weibo id. If the list is empty, it falls back to the first page.
        loadList(items.isEmpty() ? "" : ((BaseWeibo) items.get(items.size() - 1)).getWeiboId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Result 107 with OK only redraws the existing rows, and no request is made.
            case 107:
                if (resultCode == Activity.RESULT_OK) {
                    adapter.notifyDataSetChanged();
                }
                break;

            case 108:
                if (resultCode == Activity.RESULT_OK) {
                    pullListView.setMode(RefreshMode.PULL_FROM_START);
                    pullListView.setRefreshing(false);
                }
                break;

            default:
                // Any other request code that returns something other than cancel is handled like
                // 108 with OK: only pull-down stays enabled and setRefreshing(false) is called on
                // the list.
                if (resultCode != Activity.RESULT_CANCELED) {
                    pullListView.setMode(RefreshMode.PULL_FROM_START);
                    pullListView.setRefreshing(false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_ding_ding);

        initViews();

        loadInitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The pending request is cancelled before saving, and the cache stores whatever items held
        // at that moment.
        cancelRequest();

        saveCache();
    }

    @Override
    protected void onPause() {
        super.onPause();

        loadList("");

        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadList("");

        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }
}
