/*
 * Supplies the fragments for DetailExerciseAct's pager. Each call builds a new fragment, gives it
 * the value it needs from the activity's activity object and hands it the activity's uiHandler.
 * The page count is fixed at construction; the two-argument constructor leaves it at 0.
 */
package com.m1905.dd.mobile.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.m1905.dd.mobile.ui.CommentFragment;
import com.m1905.dd.mobile.ui.FilmDetailFragment;
import com.m1905.dd.mobile.ui.HandlerFragment;
import com.m1905.dd.mobile.ui.PrizeFragment;
import com.m1905.dd.mobile.ui.RuleFragment;
import com.m1905.dd.mobile.ui.SignFragment;

class ExercisePagerAdapter extends FragmentPagerAdapter {

	final DetailExerciseAct activity;
	/**
	 * Page count, also used to choose the fragment for page 2.
	 */
	private int count;

	public ExercisePagerAdapter(DetailExerciseAct activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	public ExercisePagerAdapter(DetailExerciseAct activity,
			FragmentManager fm, int count) {
		this(activity,fm);
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int index) {

		HandlerFragment fragment = null;
		switch (index) {
		// Index 0 and any index not listed below get a RuleFragment with the text from
		// getMcontent.
		default:
			fragment = new RuleFragment();
			if (activity.activity != null && fragment instanceof RuleFragment) {
				((RuleFragment) fragment).setText(activity.activity.getMcontent());
			}
			fragment.setHandler(activity.uiHandler);
			break;
		case 1:
			fragment = new FilmDetailFragment();
			if (activity.activity != null
					&& fragment instanceof FilmDetailFragment) {
				((FilmDetailFragment) fragment)
						.setMovieId(activity.activity.getMdbid());
			}
			fragment.setHandler(activity.uiHandler);
			break;
		case 2:
			// With more than 3 pages, page 2 is a PrizeFragment, otherwise a SignFragment, both
			// given the act id; e.g. count 4 gives rule, film detail, prize and comment.
			if (count > 3) {
				fragment = new PrizeFragment();
				if (activity.activity != null
						&& fragment instanceof PrizeFragment) {
					((PrizeFragment) fragment)
							.setActId(activity.activity.getActId());
				}
				fragment.setHandler(activity.uiHandler);
				break;
			} else {
				fragment = new SignFragment();
				if (activity.activity != null && fragment instanceof SignFragment) {
					((SignFragment) fragment).setActId(activity.activity.getActId());
				}
				fragment.setHandler(activity.uiHandler);
				break;
			}
		case 3:
			fragment = new CommentFragment();
			if (activity.activity != null
					&& fragment instanceof CommentFragment) {
				((CommentFragment) fragment).setActId(activity.activity.getActId());
			}
			fragment.setHandler(activity.uiHandler);
			break;
		}
		// A null activity object leaves the fragment without its data, but it still has the
		// handler.
		return fragment;
	}

}
