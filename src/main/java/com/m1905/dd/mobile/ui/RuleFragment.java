/*
 * Shows a block of text in a scroll view and reports page start and end to MobclickAgent under
 * pageName. setText may be called before or after the view exists. It stores the text and updates
 * the TextView only if one exists, and onCreateView applies whatever was stored. RuleTouchListener
 * shares downX/downY and posts message 0 after a downward swipe from the top.
 */
package com.m1905.dd.mobile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.umeng.analytics.MobclickAgent;

public class RuleFragment extends HandlerFragment {
	private TextView textView;
	private ScrollView scrollView;
	private String text;
	private final String pageName = "FragmentRule";
	/**
	 * Start point of the current touch, written on ACTION_DOWN and read on ACTION_MOVE by
	 * RuleTouchListener.
	 */
	float downX = 0.0f;
	float downY = 0.0f;
	public RuleFragment() {

	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		// Before onCreateView there is no TextView; the stored text is applied when the view is
		// built.
		if (textView != null)
			textView.setText(getText());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_rule, container,
				false);
		scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
		scrollView.setOnTouchListener(new RuleTouchListener(this));
		textView = (TextView) rootView.findViewById(R.id.textView);
		textView.setText(getText());
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
}
