/*
 * Lists the current user's entries with chosen set to 0 in a pull-to-refresh list, ten per page,
 * paged by page number. Pull-down, startRefresh and any non-cancelled result from the detail
 * screen load page 1, and pull-up loads page + 1. Each load hides the empty view, posts handler
 * message 100, cancels the previous request and POSTs userid, chosen, pi and ps. SignLoadCallback
 * then updates signs and page and calls showEmpty and onLoadComplete back here. initData must run
 * in onCreate before onCreateView installs its adapter.
 */
package com.m1905.dd.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.net.image.PauseOnScrollListener;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.act.HomeAct;
import com.m1905.dd.mobile.adapter.ResultListAdapter;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.library.OnRefreshListener2;
import com.m1905.dd.mobile.library.PullToRefreshBase;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SignListFragment extends HandlerFragment implements
        OnRefreshListener2 {

    PullToRefreshListView refreshListView;

    private ListView listView;

    ResultListAdapter adapter;

    /**
     * Rows shown by the list. SignLoadCallback and clearData change them, and
     * SignItemClickListener reads them by index.
     */
    List signs;

    private HttpClient httpClient;

    private RequestHandle request;

    private RelativeLayout emptyLayout;

    private ImageView emptyIcon;

    private TextView emptyText;

    /**
     * Last page confirmed by a parsed reply; loadMore sends page + 1, so after page 1 it asks for
     * 2.
     */
    int page = 1;

    private String url = "";

    /**
     * Name passed to MobclickAgent in onResume and onPause.
     */
    private final String pageName = "FragmentActSign";

    /**
     * hideEmpty and showLoading run before the request, and the cancel is needed because request
     * keeps only the newest handle.
     */
    private void loadPage(final int p) {
        hideEmpty();
        showLoading();

        cancelRequest();
        requestSigns(p);
    }

    /**
     * SignLoadCallback calls it when no rows are loaded; the next loadPage hides the view again.
     */
    final void showEmpty(final String msg, final int iconResId) {
        emptyText.setText(msg);
        emptyIcon.setImageResource(iconResId);

        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from onCreate because getString needs the fragment attached; signs and adapter must
     * exist before onCreateView and onActivityCreated.
     */
    private void initData() {
        signs = new ArrayList();
        adapter = new ResultListAdapter(getActivity(), signs,
                R.id.rbnMyActivities, getHandler());

        httpClient = new HttpClient();
        url = getString(R.string.server_base) + getString(R.string.url_my_act_list);
    }

    private void requestSigns(final int pageNumber) {

        final RequestParams params = new RequestParams();
        final User user = ((AppContext) getActivity().getApplicationContext())
                .getUser();
        // A missing user still sends the request, with an empty userid.
        params.addParam("userid",
                (user == null) ? "" : user.getUserId());
        // chosen is 0 here, while PrizeListFragment sends 1 to the same url_my_act_list address.
        params.addParam("chosen", String.valueOf(0));
        params.addParam("pi", String.valueOf(pageNumber));
        params.addParam("ps", "10");
        params.addHeaders(((AppContext) getActivity().getApplicationContext())
                .getHeaders(getActivity()));

        // Stored so that the next load or onDestroy can cancel it.
        request = httpClient.send(HttpMethod.POST, url, params,
                new SignLoadCallback(this, pageNumber));
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel(true);
        }
    }

    /**
     * Posts message 99 and ends the refresh indicator; SignLoadCallback calls it after both
     * success and failure.
     */
    final void onLoadComplete() {
        getHandler().sendEmptyMessage(99);
        refreshListView.onRefreshComplete();
    }

    private void showLoading() {
        getHandler().sendEmptyMessage(100);
    }

    private void hideEmpty() {
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Scrolling stays locked while page 1 reloads. Existing rows remain until SignLoadCallback
     * clears them on a parsed page-1 reply.
     */
    private void refreshList() {
        refreshListView.setScrollingWhileRefreshingEnabled(false);
        loadPage(1);
    }

    /**
     * page is only read here; the callback sets it from requestPage, so a failed load-more retries
     * the same page number.
     */
    private void loadMore() {
        refreshListView.setScrollingWhileRefreshingEnabled(true);
        loadPage(page + 1);
    }

    /**
     * Safe to call before initData thanks to the null checks; resetting page means the next
     * loadMore asks for page 2.
     */
    private void clearData() {
        page = 1;
        if (null != signs) {
            signs.clear();
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the rows at once, allows only pull-down and shows the refreshing indicator, then
     * loads page 1. onCreateView must already have set refreshListView.
     */
    public void startRefresh() {
        clearData();
        refreshListView.setMode(Mode.PULL_FROM_START);
        refreshListView.setRefreshing(true);
        refreshList();
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
        refreshList();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
        loadMore();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Auto-loads only when signs is empty, so a view rebuilt over kept rows does not fetch
        // again.
        if (signs.isEmpty()) {
            startRefresh();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED reloads from page 1. It also posts message 111
        // to the handler and sets HomeAct.dialogShown to true.
        if (resultCode != Activity.RESULT_CANCELED) {
            startRefresh();

            getHandler().sendEmptyMessage(111);
            HomeAct.dialogShown = true;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_result_list,
                container, false);

        refreshListView = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_list);
        // Pull-up is available only when rows already exist; SignLoadCallback updates the mode
        // after every load.
        refreshListView.setMode(signs.isEmpty() ? Mode.PULL_FROM_START : Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        listView = (ListView) refreshListView.getRefreshableView();

        listView.setAdapter(adapter);
        // A tapped row starts the detail screen with request code 100, and its result returns to
        // onActivityResult below.
        listView.setOnItemClickListener(new SignItemClickListener(this));
        listView.setOnScrollListener(new PauseOnScrollListener(AppUtils
                .getCacheManager(getActivity()), false, true));

        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);

        emptyIcon = (ImageView) view.findViewById(R.id.empty_icon);
        // The message view uses the empty_text id from fragment_result_list.
        emptyText = (TextView) view.findViewById(R.id.empty_text);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending request is cancelled on destroy.
        cancelRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page view that onResume started in MobclickAgent.
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }
}
