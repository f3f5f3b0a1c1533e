/*
 * Tapping the forward list's empty panel calls refresh, which clears the rows, shows the pull-down
 * spinner and requests page 1.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

class ForwardReloadClickListener implements View.OnClickListener
{
	final ForwardListFragment owner;

	ForwardReloadClickListener(ForwardListFragment forwardListFragment)
	{
		owner = forwardListFragment;
	}

	@Override
	public void onClick(View v)
	{
		owner.refresh();
	}
}
