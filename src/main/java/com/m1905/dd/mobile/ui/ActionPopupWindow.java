/*
 * Popup window whose only content is a button inflated from tips_area, sized to wrap that content.
 * Button clicks go to PopupClickListener, which reads the listener stored here through
 * getClickListener at click time. So setClickListener can be called before or after the popup is
 * shown.
 */
package com.m1905.dd.mobile.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.m1905.dd.mobile.R;

/**
 * 悬浮窗口,显示Button
 */
public class ActionPopupWindow extends PopupWindow{
	private View popupView;
	private Button actionButton;

	/**
	 * Optional external handler; while it is null, a button click just dismisses the popup.
	 */
	private View.OnClickListener clickListener;

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;

	}

	public ActionPopupWindow(Context context) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		popupView = inflater.inflate(R.layout.tips_area, null);
		actionButton = (Button) popupView.findViewById(R.id.tips_action);

		actionButton.setOnClickListener(new PopupClickListener(this));

		this.setContentView(popupView);

		this.setWidth(LayoutParams.WRAP_CONTENT);

		this.setHeight(LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Padding values are pixels and all four sides are replaced, so this and setBottomPadding
	 * overwrite each other rather than adding up.
	 */
	public void setTopPadding(){
		actionButton.setPadding(0,4,0,0);
	}

	public void setBottomPadding(){
		actionButton.setPadding(0,0,0,4);
	}

	public void setButtonBackground(Drawable d){
		actionButton.setBackgroundDrawable(d);

	}

}
