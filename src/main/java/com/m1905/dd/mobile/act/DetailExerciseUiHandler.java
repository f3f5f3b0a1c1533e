/*
 * Drives the detail screen's transient UI state from messages. 100 and 99 show and hide the
 * progress bar, 0 and -1 swap between the expanded info panel and the compact header bar, and 111
 * to 113 refresh pager pages. The network callbacks send 99 when a request ends, so each reply
 * path they handle hides the bar.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.m1905.dd.mobile.ui.CommentFragment;
import com.m1905.dd.mobile.ui.HandlerFragment;
import com.m1905.dd.mobile.ui.SignFragment;

class DetailExerciseUiHandler extends Handler {

	final DetailExerciseAct activity;

	DetailExerciseUiHandler(DetailExerciseAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			// Each visibility change is guarded, so repeated messages leave views that are already
			// in the target state alone.
			if (activity.progressBar.getVisibility() != View.VISIBLE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case 99:
			if (activity.progressBar.getVisibility() != View.GONE) {
				activity.progressBar.setVisibility(View.GONE);
			}
			break;
		case 0:
			// Both layout switches act only while the bottom bar is visible; otherwise the message
			// does nothing.
			if (activity.bottomBar.getVisibility() == View.VISIBLE) {
				if (activity.infoPanel.getVisibility() != View.VISIBLE) {
					activity.infoPanel.setVisibility(View.VISIBLE);
				}
				if (activity.headerTitle.getVisibility() == View.GONE) {
					activity.headerTitle.setVisibility(View.VISIBLE);
				}
				if (activity.headerBar.getVisibility() == View.VISIBLE) {
					activity.headerBar.setVisibility(View.GONE);
				}
				if (activity.overlay.getVisibility() == View.GONE) {
					activity.overlay.setVisibility(View.VISIBLE);
				}
			}
			break;
		case -1:
			if (activity.bottomBar.getVisibility() == View.VISIBLE) {
				if (activity.infoPanel.getVisibility() != View.GONE) {
					activity.infoPanel.setVisibility(View.GONE);
				}
				if (activity.headerTitle.getVisibility() == View.VISIBLE) {
					activity.headerTitle.setVisibility(View.GONE);
				}
				// The compact header copies the current title and subtitle text only when it is
				// first shown, so later count changes reach it only after a new switch.
				if (activity.headerBar.getVisibility() == View.GONE) {
					activity.headerBar.setVisibility(View.VISIBLE);
					activity.headerTimeText.setText(activity.titleView.getText());
					activity.headerStateText.setText(activity.subtitleView.getText());
				}
				if (activity.overlay.getVisibility() == View.VISIBLE) {
					activity.overlay.setVisibility(View.GONE);
				}
				// Collapsing also hides the progress bar, which expanding does not touch.
				activity.progressBar.setVisibility(View.GONE);
			}
			break;
		// Pager fragments are looked up by the tags FragmentPagerAdapter gives them
		case 111: {
			HandlerFragment fragment = (HandlerFragment) activity
					.getSupportFragmentManager().findFragmentByTag(
							"android:switcher:" + activity.pager.getId()
									+ ":3");
			// A page that has not been created yet gives null, which fails the instanceof test, so
			// its refresh is skipped without error.
			if (fragment instanceof CommentFragment) {
				((CommentFragment) fragment).refresh();
			}
			activity.getSupportFragmentManager().beginTransaction()
					.commit();
			break;
		}
		case 112: {
			HandlerFragment fragment = (HandlerFragment) activity
					.getSupportFragmentManager().findFragmentByTag(
							"android:switcher:" + activity.pager.getId()
									+ ":2");
			if (fragment instanceof SignFragment) {
				((SignFragment) fragment).beginRefresh();
			}
			activity.getSupportFragmentManager().beginTransaction()
					.commit();
			break;
		}
		// Refreshes both the sign page at position 2 and the comment page at position 3, in that
		// order.
		case 113: {
			HandlerFragment fragment = (HandlerFragment) activity
					.getSupportFragmentManager().findFragmentByTag(
							"android:switcher:" + activity.pager.getId()
									+ ":2");
			if (fragment instanceof SignFragment) {
				((SignFragment) fragment).beginRefresh();
			}
			activity.getSupportFragmentManager().beginTransaction()
					.commit();
			fragment = (HandlerFragment) activity
					.getSupportFragmentManager().findFragmentByTag(
							"android:switcher:" + activity.pager.getId()
									+ ":3");
			if (fragment instanceof CommentFragment) {
				((CommentFragment) fragment).refresh();
			}
			activity.getSupportFragmentManager().beginTransaction()
					.commit();
			break;
		}
		}
	}
}
