/*
 * Shows the current user's attention list in a pull-to-refresh grid, nine entries per request.
 * Every load goes through loadPage, which hides the empty view, posts handler message 0, cancels
 * any pending request and POSTs userid, beforectime and ps with a ListLoadCallback bound to this
 * fragment. Pull-down, onResume and the retry tap start from timestamp 0. Pull-up passes the last
 * loaded entry's followId as the cursor until page reaches pageInfo's total. initData must run in
 * onCreate before onCreateView installs the adapter it builds.
 */
package com.m1905.dd.mobile.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.adapter.AttentionAdapter;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.library.OnRefreshListener2;
import com.m1905.dd.mobile.library.PullToRefreshBase;
import com.m1905.dd.mobile.library.PullToRefreshGridView;
import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.FollowListResponse;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppLogger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AttentionListFragment extends HandlerFragment implements
        OnRefreshListener2 {

    /**
     * Its mode decides which pulls are allowed: BOTH after a pull-down, PULL_FROM_START on the
     * last page, and DISABLED when there is no user.
     */
    PullToRefreshGridView refreshGridView;

    private GridView gridView;

    AttentionAdapter adapter;

    /**
     * Loaded Attention rows handed to the adapter in initData. onResume clears and reloads them,
     * and onPullUpToRefresh reads the last one for the cursor.
     */
    List items;

    private RequestHandle request;

    private HttpClient httpClient;

    /**
     * Supplies getTotalPages, which is compared against page before each pull-up. Nothing in this
     * class assigns it.
     */
    FollowListResponse pageInfo;

    RelativeLayout emptyLayout;

    ImageView emptyIcon;

    TextView emptyText;

    /**
     * Built in initData from server_base plus url_my_attention_list, so it stays empty until
     * onCreate has run.
     */
    private String url = "";

    /**
     * 1-based page counter. Pull-down and onResume reset it to 1, and pull-up advances it before
     * its request is sent.
     */
    int page = 1;

    /**
     * When true, the next onResume reloads even if items is not empty; onResume clears it again.
     */
    private boolean loading = false;

    private final String pageName = "FragmentAttention";

    /**
     * Must be called after onCreateView, because it touches emptyLayout and the handler; a
     * timeStamp of 0 is what every first-page load passes.
     */
    final void loadPage(final int pageSize, final long timeStamp) {

        emptyLayout.setVisibility(View.GONE);
        showLoading();

        cancelRequest();
        reload(pageSize, timeStamp);
    }

    /**
     * Cancelling before sending matters because request holds only the latest handle, so an older
     * request left running here could no longer be cancelled.
     */
    private void reload(final int pageSize, final long timeStamp) {
        cancelRequest();
        requestAttentions(pageSize, timeStamp);
    }

    private void requestAttentions(final int pageSize, final long timeStamp) {

        User user = ((AppContext) getActivity().getApplicationContext())
                .getUser();

        // Without a user or a user id no request is sent: the load is closed through
        // onLoadComplete and both pulls are disabled, leaving the grid as it is.
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            onLoadComplete();
            refreshGridView.setMode(Mode.DISABLED);
            return;
        }

        RequestParams params = new RequestParams();
        params.addHeaders(((AppContext) getActivity()
                .getApplicationContext()).getHeaders(getActivity()));
        params.addParam("userid", user.getUserId());
        // beforectime carries the paging cursor: 0 for the first page, otherwise the followId
        // chosen in onPullUpToRefresh.
        params.addParam("beforectime", String.valueOf(timeStamp));
        params.addParam("ps", String.valueOf(pageSize));
        // The handle is kept so that cancelRequest, called from loadPage, reload and onDestroy,
        // can abort it.
        request = httpClient.send(HttpMethod.POST, url, params,
                new ListLoadCallback(this));
    }

    /**
     * Uses getActivity(), so it belongs in onCreate; the adapter must exist before onCreateView
     * sets it on the grid.
     */
    private void initData() {
        items = new ArrayList();
        adapter = new AttentionAdapter(getActivity(), getHandler(), items);

        httpClient = new HttpClient();
        url = getActivity().getString(R.string.server_base)
                + getActivity().getString(R.string.url_my_attention_list);
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel(true);
        }
    }

    /**
     * Posts message 1 to the handler. onRefreshComplete runs only while the widget is refreshing,
     * so loads started by onResume or the retry tap leave the indicator alone.
     */
    final void onLoadComplete() {
        getHandler().sendEmptyMessage(1);
        if (refreshGridView.isRefreshing()) {
            refreshGridView.onRefreshComplete();
        }
    }

    private void showLoading() {
        getHandler().sendEmptyMessage(0);
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(final boolean loading) {
        this.loading = loading;
    }

    /**
     * Sets the flag, then reuses onResume's reload branch: items are cleared, page returns to 1
     * and timestamp 0 is loaded. super.onResume and the analytics page start run again as part of
     * it.
     */
    public void forceReload() {
        setLoading(true);
        onResume();
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        // Scrolling is locked during the reload, and BOTH re-enables pull-up that the last-page or
        // no-user paths may have switched off.
        refreshGridView.setScrollingWhileRefreshingEnabled(false);
        refreshGridView.setMode(Mode.BOTH);
        page = 1;
        loadPage(9, 0);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        refreshGridView.setScrollingWhileRefreshingEnabled(true);
        // Index of the last loaded row: with nine rows i is 8, and that row's followId becomes the
        // cursor. items must not be empty here.
        int i = items.size() - 1;
        // Example: with totalPages 3, page 1 becomes 2 and loads; at page 3 the mode drops to
        // PULL_FROM_START instead, hiding pull-up.
        if (page != pageInfo.getTotalPages()) {
            page++;

            // Logs the cursor index and its followId at error level before each pull-up load.
            AppLogger.error("=============i= " + i);
            AppLogger.error("=============sdfsd= "
                            + ((Attention) items.get(i)).getFollowId()
            );

            // the last loaded item's id is the cursor for the next page
            loadPage(9, Long.parseLong(((Attention) items
                    .get(i)).getFollowId()));
        } else {
            refreshGridView.setMode(Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention, container,
                false);
        refreshGridView = (PullToRefreshGridView) view
                .findViewById(R.id.pull_refresh_grid);
        // Starts with pull-down only; pull-up appears once a pull-down has set BOTH.
        refreshGridView.setMode(Mode.PULL_FROM_START);
        refreshGridView.setOnRefreshListener(this);
        gridView = (GridView) refreshGridView.getRefreshableView();
        gridView.setAdapter(adapter);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) view.findViewById(R.id.empty_icon);
        emptyText = (TextView) view.findViewById(R.id.tvwivwNoResultLogoNotice);
        // Tapping the empty view retries from the first page through loadPage.
        emptyLayout.setOnClickListener(new AttentionRetryClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending request is cancelled when the fragment is destroyed.
        cancelRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        // Reloads only when nothing is loaded yet or forceReload asked for it, so returning to a
        // filled grid keeps its rows and page.
        if (items.isEmpty() || getLoading()) {
            setLoading(false);
            items.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            loadPage(9, 0L);
        }
    }
}
