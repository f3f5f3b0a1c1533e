/*
 * Compound view that inflates an input row with a text field, a progress bar, a search image, two
 * relative layouts and an add-friend button. It exposes these through getters so the hosting
 * screen can wire up behaviour itself. The search image starts invisible, and the text size is
 * fixed at 17sp.
 */
package com.m1905.dd.mobile.ui;

import android.content.Context;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.m1905.dd.mobile.R;

public class AddFriendEditText extends LinearLayout{

	private EditText edt;
	private RelativeLayout rtw_bg,tvwUname;
    private ProgressBar pb;
    private ImageView img;
	/**
	 * 获取按钮
	 */
	public Button getBtnAddFriend() {
		return btnAddFriend;
	}

	private Button btnAddFriend;
	public AddFriendEditText(Context context) {
		super(context);
		initView(context);
	}
	
	public AddFriendEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	

	public AddFriendEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initView(context);
	}


	private void initView(Context context) {
		// Inflated without a parent and then added as the only child, so the inflated root gets
		// this LinearLayout's default child layout params rather than the ones declared on it.
		View view=View.inflate(context, R.layout.addfriend_alarm_edittext,
				null);
		edt = (EditText) view.findViewById(R.id.ad_edt_add_friend);		
		edt.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);		
		pb = (ProgressBar) view.findViewById(R.id.ad_search_progress);
		img = (ImageView) view.findViewById(R.id.ad_search_img);
		tvwUname = (RelativeLayout)view.findViewById(R.id.tvw_uname_wf);
		rtw_bg = (RelativeLayout)view.findViewById(R.id.rtw_bg);
		img.setVisibility(View.INVISIBLE);

		btnAddFriend = (Button) view.findViewById(R.id.ad_btn_add_friend);
		addView(view);
	}
		

	
	
	public String getEditTextContent(){
		return edt.getText().toString();
	}
	
	
	public EditText getEdt() {
		return edt;
	}

	public ImageView getImg() {
		return img;
	}

	public ProgressBar getPb() {
		return pb;
	}
	
	public RelativeLayout getRtw_bg() {
		return rtw_bg;
	}
	
	public RelativeLayout getTvwUname() {
		return tvwUname;
	}
	
	public void setEditTextHint(String hint){
		this.edt.setHint(hint);
	}


	/**
	 * Only swaps the reference used by the other helpers; the EditText shown on screen stays the
	 * one inflated in initView.
	 */
	public void setEdt(EditText edt) {
		this.edt = edt;
	}
	
	public void setInputType(int type){
		edt.setInputType(type);
	}
	public void setKeyListener(KeyListener k){
		edt.setKeyListener(k);
	}

}
