/*
 * Gives subclasses one Handler, created on the first getHandler call unless setHandler supplied
 * another; listeners post message codes to it.
 */
package com.m1905.dd.mobile.ui;

import android.os.Handler;
import android.support.v4.app.Fragment;

public class HandlerFragment extends Fragment
{
	private Handler handler;

	public Handler getHandler()
	{
		if (handler == null)
			handler = new Handler();
		return handler;
	}

	public void setHandler(Handler paramHandler)
	{
		handler = paramHandler;
	}
}
