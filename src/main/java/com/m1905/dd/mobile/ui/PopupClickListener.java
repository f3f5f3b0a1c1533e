/*
 * Click handler for ActionPopupWindow's button that chooses, at each click, between the external
 * listener and plain dismissal.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

class PopupClickListener implements View.OnClickListener
{
final ActionPopupWindow owner;
	
	PopupClickListener(ActionPopupWindow owner)
	{
      this.owner = owner;
	}
	
	// 默认只是将自身隐藏
	@Override
	public void onClick(View v)
	{
		if ( owner.getClickListener () == null )
		{
			owner.dismiss ();
		} else
		{
			// A set external listener replaces the dismissal, so it must close the popup itself if
			// that is wanted.
			owner.getClickListener ().onClick ( v );
		}
	}
}
