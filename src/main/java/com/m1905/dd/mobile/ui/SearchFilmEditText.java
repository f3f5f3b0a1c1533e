/*
 * Compound view that inflates a search input row with a text field, a progress bar, a search image
 * and two relative layouts. It exposes each through getters for the hosting screen to wire up. The
 * search image starts invisible, and the text size comes from a dimension resource.
 */
package com.m1905.dd.mobile.ui;

import android.content.Context;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.m1905.dd.mobile.R;

public class SearchFilmEditText extends LinearLayout {

	private EditText edt;

	private RelativeLayout rtw_bg,tvwUname;
    private ProgressBar pb;
    private ImageView img;
	public SearchFilmEditText(Context context) {
		super(context);
		initView(context);
	}
	
	public SearchFilmEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	

	public SearchFilmEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initView(context);
	}


	private void initView(Context context) {
		View view=View.inflate(context, R.layout.search_film_edittext,
				null);
			edt = (EditText) view.findViewById(R.id.ad_edt_add_friend);		
			// getDimension already returns pixels scaled for the screen, so the size is applied in
			// COMPLEX_UNIT_PX to avoid scaling it a second time.
			edt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.search_edit_text_size));		
			pb = (ProgressBar) view.findViewById(R.id.ad_search_progress);
			img = (ImageView) view.findViewById(R.id.ad_search_img);
			tvwUname = (RelativeLayout)view.findViewById(R.id.tvw_uname_wf);	
		rtw_bg = (RelativeLayout)view.findViewById(R.id.rtw_bg);
		img.setVisibility(View.INVISIBLE);
		
		// Added as the only child, with default LinearLayout child params, since it was inflated
		// without a parent.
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
	 * Only changes the reference the other helpers use; the inflated EditText stays on screen.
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
