/*
 * Tests the activity detail page against the test server: the data it shows, the buttons for each
 * status and login state, like and unlike, the pager tabs, sharing, the trailer and opening by
 * push. The helpers build the intent the Activities tab starts for a list item. They then start
 * the page and wait until both its stats and video info have loaded, since these arrive
 * asynchronously; ApplyTest reuses them too. tabList clicks a tab, finds that page's fragment by
 * its pager tag and waits for rows. Results from started screens are fed back with receiveResult
 * to check how the page updates.
 */
package com.m1905.dd.mobile.act;

import static com.m1905.dd.mobile.act.ActivitiesActTest.actId;
import static com.m1905.dd.mobile.act.ActivitiesActTest.activitiesTab;
import static com.m1905.dd.mobile.act.ActivitiesActTest.button;
import static com.m1905.dd.mobile.act.ActivitiesActTest.filter;
import static com.m1905.dd.mobile.act.ActivitiesActTest.login;
import static com.m1905.dd.mobile.act.ActivitiesActTest.started;
import static com.m1905.dd.mobile.act.ActivitiesActTest.text;
import static com.m1905.dd.mobile.act.ActivitiesActTest.waitForRows;
import static com.m1905.dd.mobile.act.ActivitiesActTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/** An activity's detail page: its data, buttons, like, share, trailer, tabs, and the push's way in. */
public class DetailExerciseActTest extends AppTestCase {
	/** Opens the list's item on the Activities tab (filter: one of its radios), and waits for the stats. */
	static DetailExerciseAct openFromList(int radioId, int position) throws Exception {
		return loaded(fromList(radioId, position));
	}

	/** The intent the Activities tab (filter: one of its radios) starts the detail page with for its item. */
	static Intent fromList(int radioId, int position) throws Exception {
		ActivitiesAct list = activitiesTab();
		// The first radio is the default filter, so only other filters need a click and a wait for
		// the list to reload.
		if (radioId != R.id.radioFirst) {
			filter(list, radioId);
			waitForRows(list, 1);
		}
		// The pull-to-refresh widget wraps the real ListView, and item clicks must go to that
		// inner list.
		ListView rows = list.refreshListView.getRefreshableView();
		rows.performItemClick(null, position, position);
		// The list opens the detail page for result with request code 104; the intent it started
		// is returned.
		return started(list, DetailExerciseAct.class, 104);
	}

	static DetailExerciseAct loaded(Intent intent) throws Exception {
		return loading(intent).get();
	}

	/** Starts the detail page from the intent and waits for its stats and trailer. */
	static ActivityController<DetailExerciseAct> loading(Intent intent) throws Exception {
		ActivityController<DetailExerciseAct> c = Robolectric.buildActivity(DetailExerciseAct.class, intent).setup();
		final DetailExerciseAct act = c.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The stats and the trailer come from separate loads. Waiting for both means the
				// tests see the counts and the play button in their final state.
				return act.stats != null && act.videoInfo != null;
			}
		});
		return c;
	}

	static View screen(Activity act) {
		return act.getWindow().getDecorView();
	}

	static void waitForText(final View root, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(root, id));
			}
		});
	}

	/** Shows the tab's page and gives the list its fragment fills, once it has rows. */
	static ListView tabList(DetailExerciseAct act, int tabId, int page, int listId) throws Exception {
		act.findViewById(tabId).performClick();
		assertEquals(page, act.pager.getCurrentItem());
		// "android:switcher:<pager id>:<page>" is the tag FragmentPagerAdapter gives each page's
		// fragment, so page 2 is found as "android:switcher:<id>:2".
		Fragment f = act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + act.pager.getId() + ":" + page);
		final ListView list = ((PullToRefreshListView) f.getView().findViewById(listId)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The fragment fills its list asynchronously; an empty adapter means the load has
				// not finished.
				return list.getAdapter().getCount() > 0;
			}
		});
		return list;
	}

	static View row(ListView list, int position) {
		// Renders a fresh row without a recycled view, so its texts can be read without a layout
		// pass.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void showsTheActivityItsCinemasAndPlaysTheTrailer() throws Exception {
		DetailExerciseAct act = openFromList(R.id.radioFirst, 0);
		View s = screen(act);
		assertEquals("《星际归途》首映观影团", text(s, R.id.detail_exercise_text_title));
		assertEquals("朝阳星美影城", text(s, R.id.detail_exercise_text_cinema_value));
		// The like count arrives with the stats, so it is waited for instead of read at once.
		waitForText(s, R.id.detail_exercise_title, "1人感兴趣");
		assertEquals("1人参加", text(s, R.id.detail_exercise_subtitle));
		assertTrue(text(s, R.id.detail_exercise_text_time).startsWith("距结束还有"));
		// status 0: rules, film and sign-ups
		assertEquals(View.VISIBLE, s.findViewById(R.id.detail_exercise_rdo_tab_intro).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.detail_exercise_rdo_tab_comment).getVisibility());

		// a guest's join button lists the cinemas
		button(s, "立即参加").performClick();
		ListView cinemas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.detail_exercise_list);
		assertEquals(3, cinemas.getAdapter().getCount());

		assertEquals(View.VISIBLE, s.findViewById(R.id.detail_exercise_btn_play).getVisibility());
		s.findViewById(R.id.detail_exercise_btn_play).performClick();
		Intent play = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals(server.db().getAsJsonArray("videos").get(0).getAsJsonObject().get("playurl").getAsString(),
				play.getData().toString());
	}

	@Test
	public void guestLikeAsksLoginThenTheUsersStatusOffersSignUp() throws Exception {
		DetailExerciseAct act = openFromList(R.id.radioFirst, 0);
		button(screen(act), "感兴趣").performClick();
		Intent login = started(act, LoginAct.class, 100);
		// The login is started with request code 100; key_code records which button sent the guest
		// there: 102 here for the like, and 101 for the review in the push test.
		assertEquals(102, login.getIntExtra("key_code", 0));

		login("1");
		// With the user now set, returning RESULT_OK makes the page reload the user's status,
		// shown by the "数据更新成功" toast. The guest's join button then becomes the sign-up button.
		shadowOf(act).receiveResult(login, Activity.RESULT_OK, null);
		waitForToast("数据更新成功");
		button(screen(act), "我要报名").performClick();
		// The cinema screen is started for activity 1 with request code 103.
		assertEquals(1, actId(started(act, SelectCinemaAct.class, 103)));
	}

	@Test
	public void likeAndUnlikeChangeTheServersLikes() throws Exception {
		login("1");
		DetailExerciseAct act = openFromList(R.id.radioFirst, 0);
		button(screen(act), "感兴趣").performClick();
		waitForToast("操作成功");
		assertTrue(hasLike("1"));
		waitForText(screen(act), R.id.detail_exercise_title, "2人感兴趣");

		// Once liked, the button reads "已感兴趣" and a second tap unlikes; the test polls the server
		// until the like record is gone.
		button(screen(act), "已感兴趣").performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !hasLike("1");
			}
		});
		waitForText(screen(act), R.id.detail_exercise_title, "1人感兴趣");
	}

	/**
	 * True only if act_likes holds a record for activity 1, the first list item, by this user.
	 */
	boolean hasLike(String userid) {
		for (JsonElement e : server.db().getAsJsonArray("act_likes")) {
			JsonObject l = e.getAsJsonObject();
			if (l.get("act_id").getAsInt() == 1 && l.get("userid").getAsString().equals(userid)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void likeRevertsWhenTheServerRefuses() throws Exception {
		login("1");
		DetailExerciseAct act = openFromList(R.id.radioFirst, 0);
		waitForText(screen(act), R.id.detail_exercise_title, "1人感兴趣");
		// liked meanwhile on another device: the server refuses a second like
		JsonObject like = new JsonObject();
		like.addProperty("act_id", 1);
		like.addProperty("userid", "1");
		// The page still shows the activity as not liked, so the tap sends a second like, which
		// the server refuses.
		server.db().getAsJsonArray("act_likes").add(like);
		button(screen(act), "感兴趣").performClick();
		// The label flips at once, before the reply, then returns to "感兴趣" after the failure
		// toast, and the count stays at one.
		assertTrue(button(screen(act), "已感兴趣") != null);
		waitForToast("操作失败");
		assertTrue(button(screen(act), "感兴趣") != null);
		waitForText(screen(act), R.id.detail_exercise_title, "1人感兴趣");
	}

	@Test
	public void winnerReviewsAndSignsIn() throws Exception {
		login("1");
		// The second filter's first item is activity 2, where user 1 is offered the review and
		// sign-in buttons.
		DetailExerciseAct act = openFromList(R.id.radioSecond, 0);
		button(screen(act), "我要推荐").performClick();
		assertEquals(2, actId(started(act, CommentScoreAct.class, 101)));
		button(screen(act), "我要签到").performClick();
		Intent signIn = started(act, SignInAct.class, 102);
		// Once the sign-in screen returns OK, its button becomes a disabled "已签到".
		shadowOf(act).receiveResult(signIn, Activity.RESULT_OK, null);
		assertFalse(button(screen(act), "已签到").isEnabled());
	}

	@Test
	@Config(qualifiers = "h1200dp") // the pager's lists get room below the cover to be laid out
	public void tabsShowRulesFilmAndSignUps() throws Exception {
		DetailExerciseAct act = openFromList(R.id.radioFirst, 0);
		View s = screen(act);
		waitForText(s, R.id.movie_subtitle, "陈导");
		assertTrue(text(s, R.id.textView).contains("首映观影团活动规则"));
		// For this activity the sign-ups are on pager page 2.
		ListView signUps = tabList(act, R.id.detail_exercise_rdo_tab_intro, 2, R.id.sign_result_list);
		View row = row(signUps, 0);
		assertEquals("小影", text(row, R.id.user_title));
		row.findViewById(R.id.head_icon).performClick();
		Intent home = shadowOf(act).getNextStartedActivity();
		assertEquals(HomePageAct.class.getName(), home.getComponent().getClassName());
		// Tapping the avatar opens HomePageAct with the User of that row, id "2".
		assertEquals("2", ((User) home.getSerializableExtra("key_user")).getUserId());
		act.findViewById(R.id.detail_exercise_rdo_tab_first).performClick();
		assertEquals(0, act.pager.getCurrentItem());
		// back on the sign-ups, whose view was rebuilt over the rows it kept, a pull up asks for more
		FriendsTest.pull(tabList(act, R.id.detail_exercise_rdo_tab_intro, 2, R.id.sign_result_list), true);
		waitForToast(act.getString(R.string.no_data_more_try_later));
	}

	@Test
	public void tabsShowWinnersAndReviews() throws Exception {
		DetailExerciseAct act = openFromList(R.id.radioSecond, 0);
		ListView winners = tabList(act, R.id.detail_exercise_rdo_tab_comment, 2, R.id.reLvwActUser);
		// Activity 2 lists one winner on page 2 and its reviews on page 3.
		assertEquals(1, winners.getAdapter().getCount());
		assertEquals("叮叮", text(row(winners, 0), R.id.user_title));
		ListView reviews = tabList(act, R.id.detail_exercise_rdo_tab_reward, 3, R.id.pull_refresh_list);
		assertEquals("节奏紧凑，演员很出彩，推荐！", text(row(reviews, 0), R.id.comment_content));
		long ctime = server.db().getAsJsonArray("act_comments").get(0).getAsJsonObject().get("ctime").getAsLong();
		// The review time is shown as HH:mm of its ctime in the default time zone, so the expected
		// text is formatted the same way.
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date(ctime)), text(row(reviews, 0), R.id.update_status));
	}

	@Test
	public void sharePanelHandsOnToThePlatform() throws Exception {
		DetailExerciseAct act = openFromList(R.id.radioFirst, 0);
		act.findViewById(R.id.btnShare).performClick();
		// The share tile is found by its label, and the click goes to the label's parent view, the
		// tile itself.
		View tile = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新浪微博");
		((View) tile.getParent()).performClick();
		waitForToast("分享成功");
	}

	static View find(View root, String text) {
		// Depth-first: a node is checked before its children, and the first TextView whose text
		// equals the wanted text exactly is returned; null if none matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		// For a view that is not a ViewGroup the loop condition fails at once, so leaves end the
		// recursion.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void pushOpensTheActivityByIdAndBackGoesHome() throws Exception {
		Intent push = new Intent(RuntimeEnvironment.getApplication(), DetailExerciseAct.class);
		// A push passes act_id as a String with isPush set, and the page loads activity 2 by id
		// instead of from a list item.
		DetailExerciseAct act = loaded(push.putExtra("act_id", "2").putExtra("isPush", true));
		View s = screen(act);
		assertEquals("《长安小吏》点映会", text(s, R.id.detail_exercise_text_title));
		assertEquals(View.VISIBLE, s.findViewById(R.id.detail_exercise_rdo_tab_reward).getVisibility());
		// a guest's review goes to the login first
		button(s, "我要推荐").performClick();
		assertEquals(101, started(act, LoginAct.class, 100).getIntExtra("key_code", 0));
		// Back on a page opened by a push starts HomeAct.
		act.onBackPressed();
		assertEquals(HomeAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		// The copied push intent keeps isPush, and the overriding act_id 99 matches no activity,
		// so the loading text shows the not-found message.
		final DetailExerciseAct missing = Robolectric.buildActivity(DetailExerciseAct.class,
				new Intent(push).putExtra("act_id", "99")).setup().get();
		waitForText(screen(missing), R.id.text_loading, "活动不存在或已下线");
	}
}
