/*
 * Tests MineActivitesAct, a pager of four list pages picked by radio buttons, against join tables
 * seeded in the server's db(). page() switches to a page and waits until it has rows or shows its
 * empty view. actId reads the act of a data row. Rows lead on to DetailExerciseAct and
 * CommentScoreAct, and that screen's result reloads the first page. A sign-up made from the liked
 * page also reloads the first page.
 */
package com.m1905.dd.mobile.act;

import static com.m1905.dd.mobile.act.ApplyTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.PullToRefreshBase;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.ui.MyActivityFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** My activities from the Mine tab: applied, signed in, liked, won; an item opens the detail. */
public class MineActivitesTest extends AppTestCase {
	/** The list of the pager's page, once it holds rows or its empty tip shows. */
	static ListView page(final MineActivitesAct mine, int index, int list) throws Exception {
		// The four radio buttons select pages 0 to 3 in this order.
		mine.findViewById(new int[] {R.id.rb_added_activites, R.id.rb_invited_activites, R.id.rb_recent_activites,
				R.id.rb_faved_activites}[index]).performClick();
		// Each pager page is found by its tag: "android:switcher:", then the pager's id, then the
		// page index.
		final Fragment page = mine.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_activites_mine + ":" + index);
		final ListView rows = (ListView) ((PullToRefreshBase) page.getView().findViewById(list)).getRefreshableView();
		// A page counts as ready when its adapter holds more than headers and footers, or when its
		// empty view shows. Pages 0 and 2 have their own empty view ids, while pages 1 and 3 share
		// empty_layout.
		waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount()
				|| page.getView().findViewById(index == 0 ? R.id.empty_tip_layout : index == 2 ? R.id.rl_empty
						: R.id.empty_layout).getVisibility() == View.VISIBLE);
		return rows;
	}

	static int actId(ListView rows, int row) {
		// Row 0 means the first data row, after the list's headers.
		return ((BaseExercise) rows.getItemAtPosition(row + rows.getHeaderViewsCount())).getActId();
	}

	@Test
	public void fourTabsListWhatTheUserDid() throws Exception {
		login("1");
		JsonArray signups = server.db().getAsJsonArray("act_signups");
		// These are seeds for user 1: a sign-up to act 1 with qualified 0, a like of act 3 and a
		// sign-in to act 2.
		signups.add(JsonParser.parseString("{\"act_id\":1,\"userid\":\"1\",\"qualified\":0}"));
		server.db().getAsJsonArray("act_likes").add(JsonParser.parseString("{\"act_id\":3,\"userid\":\"1\"}"));
		server.db().getAsJsonArray("act_signins").add(JsonParser.parseString("{\"act_id\":2,\"userid\":\"1\"}"));
		HomeAct home = Robolectric.buildActivity(HomeAct.class, StartActTest.start()).setup().get();
		home.findViewById(R.id.home_tab_Mine).performClick();
		// Robolectric can't host a TabActivity's child: the Mine tab is started from the tab's intent.
		MineAct mineTab = Robolectric.buildActivity(MineAct.class,
				shadowOf(shadowOf(HomeAct.tabHost).getCurrentTabSpec()).getContentAsIntent()).setup().get();
		mineTab.findViewById(R.id.rl_my_activited).performClick();
		Intent next = waitForStarted(mineTab);
		MineActivitesAct mine = Robolectric.buildActivity(MineActivitesAct.class, next).setup().get();

		ListView applied = page(mine, 0, R.id.result_list);
		// The applied page lists two acts, act 1 from the sign-up just added and then act 2.
		assertEquals(2, applied.getCount() - applied.getHeaderViewsCount() - applied.getFooterViewsCount());
		assertEquals(1, actId(applied, 0));
		assertEquals(2, actId(applied, 1));
		assertEquals(2, actId(page(mine, 1, R.id.pull_refresh_list), 0));
		assertEquals(3, actId(page(mine, 2, R.id.lv_like), 0));
		ListView won = page(mine, 3, R.id.pull_refresh_list);
		assertEquals(1, won.getCount() - won.getHeaderViewsCount() - won.getFooterViewsCount());
		assertEquals(2, actId(won, 0));

		// Position headers + 1 is the second data row, act 2, and clicking it opens
		// DetailExerciseAct for that act.
		applied.performItemClick(null, applied.getHeaderViewsCount() + 1, 1);
		Intent detail = shadowOf(mine).getNextStartedActivity();
		assertEquals(DetailExerciseAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, ((BaseExercise) detail.getSerializableExtra("key_value")).getActId());
		ArrayList<View> review = new ArrayList<View>();
		// The row view is built from the adapter so its review button, found by the
		// recommend_normal text, can be clicked.
		applied.getAdapter().getView(applied.getHeaderViewsCount() + 1, null, applied)
				.findViewsWithText(review, mine.getString(R.string.recommend_normal), View.FIND_VIEWS_WITH_TEXT);
		review.get(0).performClick();
		Intent toReview = shadowOf(mine).getNextStartedActivity();
		assertEquals(CommentScoreAct.class.getName(), toReview.getComponent().getClassName());
		assertEquals(2, ((BaseExercise) toReview.getSerializableExtra("key_value")).getActId());

		CommentScoreAct score = Robolectric.buildActivity(CommentScoreAct.class, toReview).setup().get();
		((RatingBar) score.findViewById(R.id.share_rating_bar)).setRating(5);
		((EditText) score.findViewById(R.id.share_content_edit)).setText("点映会的观影体验非常好，值得推荐");
		score.findViewById(R.id.title_button).performClick();
		waitFor(() -> score.isFinishing());
		// Passing CommentScoreAct's own result code back makes MineActivitesAct reload the first
		// page.
		shadowOf(mine).receiveResult(toReview, shadowOf(score).getResultCode(), null);
		ListView reloaded = page(mine, 0, R.id.result_list);
		reloaded.getAdapter().getView(reloaded.getHeaderViewsCount() + 1, null, reloaded)
				.findViewsWithText(review, mine.getString(R.string.recommend_invalid), View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText appends to review, which still holds the earlier button. A size of 2
		// therefore means the reloaded second row shows the recommend_invalid text once.
		assertEquals(2, review.size());
	}

	@Test
	public void theLastPageSaysNoMoreAndAnEmptyListShowsItsTip() throws Exception {
		// Seed user "2" has one applied activity and nothing on the second page.
		login("2");
		MineActivitesAct mine = Robolectric.buildActivity(MineActivitesAct.class).setup().get();
		ListView applied = page(mine, 0, R.id.result_list);
		// The list's pull-up from its end, as the refresh view hands it on.
		((MyActivityFragment) mine.getSupportFragmentManager().findFragmentByTag("android:switcher:"
				+ R.id.vp_activites_mine + ":0")).onPullUpToRefresh((PullToRefreshBase) applied.getParent());
		waitFor(() -> mine.getString(R.string.list_no_more).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, actId(applied, 0));
		assertEquals(1, applied.getCount() - applied.getHeaderViewsCount() - applied.getFooterViewsCount());
		// The second page is empty, so its empty text reads list_empty.
		page(mine, 1, R.id.pull_refresh_list);
		assertEquals(mine.getString(R.string.list_empty), ((TextView) mine.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_activites_mine + ":1").getView()
				.findViewById(R.id.empty_text)).getText().toString());
	}

	@Test
	public void signingUpFromALikedRowReloadsThePageThenShown() throws Exception {
		login("1");
		// The added like puts act 1 on the liked page with a sign-up button, while the applied
		// page still starts with act 2.
		server.db().getAsJsonArray("act_likes").add(JsonParser.parseString("{\"act_id\":1,\"userid\":\"1\"}"));
		MineActivitesAct mine = Robolectric.buildActivity(MineActivitesAct.class).setup().get();
		assertEquals(2, actId(page(mine, 0, R.id.result_list), 0));
		ListView liked = page(mine, 2, R.id.lv_like);
		ArrayList<View> attend = new ArrayList<View>();
		liked.getAdapter().getView(liked.getHeaderViewsCount(), null, liked)
				.findViewsWithText(attend, mine.getString(R.string.attended), View.FIND_VIEWS_WITH_TEXT);
		attend.get(0).performClick();
		// The attended button asks for confirmation, and its OK button sends the sign-up.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick();
		// the user is back on the first page before the reply comes
		mine.findViewById(R.id.rb_added_activites).performClick();
		// page() runs again inside the wait, so each check sees the current first page until it
		// holds two rows; act 1 then comes first.
		waitFor(() -> {
			ListView applied = page(mine, 0, R.id.result_list);
			return applied.getCount() - applied.getHeaderViewsCount() - applied.getFooterViewsCount() == 2;
		});
		assertEquals(1, actId(page(mine, 0, R.id.result_list), 0));
	}
}
