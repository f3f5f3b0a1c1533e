/*
 * Click handler for SignFragment's empty view that starts a full reload through beginRefresh.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

class SignRefreshClickListener implements View.OnClickListener
{
final SignFragment owner;
	
	SignRefreshClickListener(SignFragment owner)
	{
      this.owner = owner;
      
	}
	
	@Override
	public void onClick(View v) {
		owner.beginRefresh();
	}
}
