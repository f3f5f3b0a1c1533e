/*
 * Tapping the film's empty panel calls reload, which shows the content view, posts the loading
 * message and sends a new request.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

class FilmReloadClickListener implements View.OnClickListener {
	final FilmDetailFragment owner;

	FilmReloadClickListener(FilmDetailFragment filmDetailFragment) {
		owner = filmDetailFragment;
	}

	@Override
	public void onClick(View v) {
		owner.reload();
	}
}
