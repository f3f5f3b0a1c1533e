/*
 * Shows one film's details for the id set through setMovieId, fetching them by POST and rendering
 * them into a poster and four text views, or swapping the content for an empty-state panel with a
 * message and icon. onCreate builds the HTTP client, URL and image options, and onCreateView binds
 * the views and attaches click and touch listeners that share this fragment's downX and downY.
 * onActivityCreated either requests the film or redraws the one already held. The request callback
 * stores the parsed result in movie and calls back into showMovie or showMessage. hideLoading and
 * showLoading only post numbered messages to the inherited handler.
 */
package com.m1905.dd.mobile.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.m1905.net.HttpClient;
import com.m1905.net.bitmap.DisplayOptions;
import com.m1905.net.http.RequestHandle;
import com.m1905.net.http.RequestParams;
import com.m1905.net.http.client.HttpMethod;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.ActFilm;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class FilmDetailFragment extends HandlerFragment {

	/**
	 * Key passed to the MobclickAgent page start and end calls in onResume and onPause.
	 */
	private final String pageName = "FragmentFilm";

	private DisplayOptions imageOptions;
	private HttpClient requester;
	private String requestUrl = "";
	/**
	 * Handle of the latest detail request; reload and onDestroy cancel it, reload doing so before
	 * sending the next one.
	 */
	private RequestHandle pendingRequest;
	/**
	 * Film id sent as movieid, and compared with the held film's id to decide whether that film
	 * still matches.
	 */
	private int movieId;

	private ScrollView contentScroll;
	private RelativeLayout contentLayout;
	private RelativeLayout emptyLayout;
	
	private ImageView posterView;
	private TextView subtitleView;
	private TextView titleView;
	private TextView infoView;
	private TextView summaryView;

	private ImageView emptyIcon;
	private TextView emptyText;

	/**
	 * Last parsed film, written by FilmDetailRequestCallback; it is null before any load and after
	 * a response that was rejected.
	 */
	ActFilm movie;

	/**
	 * Start point of the current gesture, written on ACTION_DOWN by both touch listeners and read
	 * on ACTION_MOVE to measure the drag.
	 */
	float downX = 0;
	float downY = 0;

	public int getMovieId() {
		return movieId;
	}

	public void setMovieId(int movieId) {
		this.movieId = movieId;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A request is made when no film is held or the held film's id differs, e.g. held id "12"
		// with movieId 15; otherwise the kept film is drawn into the newly created views with no
		// request.
		if (movie == null || !movie.getFilmId2().equals(String.valueOf(getMovieId())))
			reload();
		else
			showMovie();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so requester, requestUrl and imageOptions are ready when
		// onActivityCreated issues the first request.
		initRequest();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_film, container, false);

		contentScroll = (ScrollView) view.findViewById(R.id.film_content);
		// On the scroll content a pull only counts while the view is scrolled to its top.
		contentScroll.setOnTouchListener(new FilmScrollTouchListener(this));
		
		contentLayout = (RelativeLayout) view.findViewById(R.id.relative_parent);
		
		posterView = (ImageView) view.findViewById(R.id.movie_poster);
		subtitleView = (TextView) view.findViewById(R.id.movie_subtitle);
		titleView = (TextView) view.findViewById(R.id.movie_title);
		infoView = (TextView) view.findViewById(R.id.movie_info);
		summaryView = (TextView) view.findViewById(R.id.movie_summary);

		emptyLayout = (RelativeLayout) view.findViewById(R.id.load_empty);
		// The empty panel reloads on a tap and has its own listener for a downward pull.
		emptyLayout.setOnClickListener(new FilmReloadClickListener(this));
		emptyLayout.setOnTouchListener(new FilmPullTouchListener(this));
		emptyIcon = (ImageView) view.findViewById(R.id.empty_icon);
		emptyText = (TextView) view.findViewById(R.id.empty_text);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelRequest();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	private void initRequest() {
		requester = new HttpClient();
		// The endpoint is the server base string followed by the movie-detail path, both taken
		// from resources.
		requestUrl = getString(R.string.server_api) + getString(R.string.url_movie_detail);

		imageOptions = new DisplayOptions();
		// RGB_565 stores two bytes per pixel instead of four, halving poster memory; the same
		// placeholder is shown while loading and on failure.
		imageOptions.setBitmapConfig(Bitmap.Config.RGB_565);
		imageOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.white_default_4x3));
		imageOptions.setLoadFailedDrawable(getResources().getDrawable(R.drawable.white_default_4x3));
	}

	private void cancelRequest() {
		if (pendingRequest != null) {
			pendingRequest.cancel(true);
		}
	}

	/**
	 * The content view is shown and the loading message posted before the old request is cancelled
	 * and a new one sent, so a retry from the empty panel switches back to the content first.
	 */
	final void reload() {
		showContent();
		showLoading();
		cancelRequest();
		requestMovie();
	}

	private void requestMovie() {
		RequestParams params = new RequestParams();
		params.addParam("movieid", String.valueOf(getMovieId()));
		params.addParam("from", "2");
		// Headers come from the application context through getActivity, so the fragment must be
		// attached when a request is made.
		params.addHeaders(((AppContext) getActivity().getApplicationContext()).getHeaders(getActivity()));
		// The callback holds this fragment and writes movie before it calls showMovie or
		// showMessage.
		pendingRequest = requester.send(HttpMethod.POST, requestUrl, params, new FilmDetailRequestCallback(this));
	}

	final void showMovie() {
		// A null film falls through to the empty panel with the no-data message.
		if (movie != null) {
			AppUtils.getCacheManager(getActivity()).display(posterView, movie.getThumb2(), imageOptions);

			String actor = movie.getActor2();
			// Actor fills the title view and director the subtitle view; an empty value is written
			// as "" so the view shows nothing.
			actor = StringUtils.isEmpty(actor) ? "" : actor;
			titleView.setText(actor);

			String director = movie.getDirector2();
			director = StringUtils.isEmpty(director) ? "" : director;
			subtitleView.setText(director);

			String time = movie.getShowTime2();
			time = StringUtils.isEmpty(time) ? "" : time;
			infoView.setText(time);

			String summary = movie.getDescription2();
			summary = StringUtils.isEmpty(summary) ? "" : summary;
			summaryView.setText(summary);
			// Only contentLayout is made visible here; the scroll view is made visible by
			// showContent during reload.
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			showMessage(getString(R.string.msg_no_data), R.drawable.circle_no_result);
		}
	}

	final void showMessage(String text, int icon) {
		emptyText.setText(text);
		emptyIcon.setImageResource(icon);

		// The content is hidden with INVISIBLE, keeping its space, while showContent hides the
		// panel with GONE.
		contentScroll.setVisibility(View.INVISIBLE);
		contentLayout.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		// Both callback outcomes call this first; message 99 is handled by the inherited handler.
		getHandler().sendEmptyMessage(99);
	}

	private void showLoading() {
		// Posted as message 100, from reload only.
		getHandler().sendEmptyMessage(100);
	}

	private void showContent() {
		emptyLayout.setVisibility(View.GONE);
		contentScroll.setVisibility(View.VISIBLE);
	}
	
}
