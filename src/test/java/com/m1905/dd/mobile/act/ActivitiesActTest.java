/*
 * Robolectric tests that drive the Activities tab against the in-process ApiServer that
 * AppTestCase starts and resets before each test. The helpers build the tab from HomeAct's intent,
 * log a user in on the Application, pick a filter in the popup, wait for the list to settle,
 * render rows through the adapter and find buttons by their label. Each test then checks the rows,
 * the screen started for a result with its request code and the BaseExercise passed under
 * "key_value", and the server's act_signups table. Login lives on the Application, so a test that
 * wants the user's buttons on the first load logs in before calling activitiesTab.
 */
package com.m1905.dd.mobile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/** The Activities tab: its filters, the login-gated "all" list, its rows' buttons and the attend dialog. */
public class ActivitiesActTest extends AppTestCase {
	/** The start's HomeAct, then its Activities tab: Robolectric can't host a TabActivity's child, so the tab's intent starts it. */
	static ActivitiesAct activitiesTab() throws Exception {
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		ActivitiesAct act = Robolectric.buildActivity(ActivitiesAct.class, new Intent(home, ActivitiesAct.class)).setup().get();
		// The tab is returned only after its first page has arrived, so callers read rows that
		// match the server's data.
		waitForRows(act, 1);
		return act;
	}

	/**
	 * Only the id is set; the signup rows the server keeps are matched on this userid.
	 */
	static void login(String userid) {
		User user = new User();
		user.setUserId(userid);
		((AppContext) RuntimeEnvironment.getApplication()).setUser(user);
	}

	/** Picks a filter in the header's popup. */
	static void filter(ActivitiesAct act, int radioId) {
		act.findViewById(R.id.filterButton).performClick();
		// The click on filterButton has to come first, since the radio is looked up in the latest
		// popup the application showed.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(radioId).performClick();
	}

	static void waitForRows(final ActivitiesAct act, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions must hold: the list has stopped refreshing and holds exactly n
				// rows; waitFor fails the test after 10 s otherwise.
				return !act.refreshListView.isRefreshing() && act.activities.size() == n;
			}
		});
	}

	static View row(ActivitiesAct act, int position) {
		ListView list = act.refreshListView.getRefreshableView();
		// A fresh row is built from the adapter with no convertView, so it shows the current data
		// whether or not the list has laid out its children.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The button with that text under root, or null. */
	static Button button(View root, String text) {
		// Depth first in child order: the root wins before its children, and the first exact text
		// match is returned.
		if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
			return (Button) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			Button b = button(((ViewGroup) root).getChildAt(i), text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/** The screen the click started for a result: checks its class and request code, gives its intent. */
	static Intent started(Activity from, Class<?> type, int requestCode) {
		// Each call takes the next queued start; with none queued, next is null and reading
		// next.intent throws.
		IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return next.intent;
	}

	static int actId(Intent intent) {
		// The row's activity travels as a Serializable BaseExercise, and its act id tells which
		// row was clicked.
		return ((BaseExercise) intent.getSerializableExtra("key_value")).getActId();
	}

	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The seeded ended activity's dates: the server has it run from 30 to 20 days before now. */
	static String endedDates() {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		long now = System.currentTimeMillis();
		// The L suffix keeps the product a long: 30 days is 2,592,000,000 ms, more than an int
		// holds.
		return day.format(new Date(now - 30 * 86400000L)) + "至" + day.format(new Date(now - 20 * 86400000L));
	}

	static boolean signedUp(JsonObject db, int actId, String userid) {
		// act_id is compared as an int and userid as a string, as the test writes them into the
		// table.
		for (JsonElement e : db.getAsJsonArray("act_signups")) {
			JsonObject s = e.getAsJsonObject();
			if (s.get("act_id").getAsInt() == actId && s.get("userid").getAsString().equals(userid)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void filtersListByStatusAndItemOpensDetail() throws Exception {
		ActivitiesAct act = activitiesTab();
		View row = row(act, 0);
		assertEquals("《星际归途》首映观影团", text(row, R.id.result_item_act_title));
		assertEquals("朝阳星美影城", text(row, R.id.result_item_prize));
		// the not-started filter shows the summary panel: reviews and organiser
		assertEquals("张", text(row, R.id.reply_summary_content));

		filter(act, R.id.radioThird);
		waitForRows(act, 1);
		assertEquals("已结束", text(act.getWindow().getDecorView(), R.id.filterLabel));
		row = row(act, 0);
		assertEquals("《海边来信》影迷见面会", text(row, R.id.result_item_act_title));
		assertEquals(endedDates(), text(row, R.id.result_item_act_time));
		// a guest's review goes to the login with the review's code
		button(row, "推荐").performClick();
		// A guest's review goes to the login with request code 100, which carries 101 (the
		// review's code) and act 3, the ended activity.
		Intent login = started(act, LoginAct.class, 100);
		assertEquals(101, login.getIntExtra("key_code", 0));
		assertEquals(3, actId(login));

		// pulling up asks for page 2: nothing more
		act.onPullUpRefresh(null);
		waitForToast(act.getString(R.string.list_no_more));
		assertEquals(1, act.activities.size());

		ListView list = act.refreshListView.getRefreshableView();
		// Position 0 of the ended filter opens the detail with request code 104 and the same act
		// 3.
		list.performItemClick(row, 0, 0);
		Intent detail = started(act, DetailExerciseAct.class, 104);
		assertEquals(3, actId(detail));
		assertEquals(endedDates(), text(DetailExerciseActTest.screen(DetailExerciseActTest.loaded(detail)),
				R.id.detail_exercise_text_date_value));
	}

	@Test
	public void allAsksLoginThenShowsTheUsersButtons() throws Exception {
		ActivitiesAct act = activitiesTab();
		filter(act, R.id.radioAll);
		// A guest picking "all" is first sent to the login with request code 99; the list loads
		// only after the result comes back.
		Intent login = started(act, LoginAct.class, 99);

		login("1");
		// The user is set before RESULT_OK is handed back, so the reload runs as user 1 and shows
		// three rows.
		shadowOf(act).receiveResult(login, Activity.RESULT_OK, null);
		waitForRows(act, 3);
		assertTrue(button(row(act, 0), "我要参加").isEnabled());
		assertNotNull(button(row(act, 2), "推荐"));
		// the winner of the ongoing activity reviews and signs in
		View row = row(act, 1);
		button(row, "推荐").performClick();
		assertEquals(2, actId(started(act, CommentScoreAct.class, 101)));
		button(row, "签到").performClick();
		assertEquals(2, actId(started(act, SignInAct.class, 102)));
	}

	@Test
	public void attendThroughTheGuideDialogRevertsWhenRefused() throws Exception {
		// Logging in before the tab opens lets the "all" filter load straight away, without the
		// login detour.
		login("1");
		ActivitiesAct act = activitiesTab();
		filter(act, R.id.radioAll);
		waitForRows(act, 3);
		button(row(act, 0), "我要参加").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// meanwhile the user signed up elsewhere: the server refuses, the row turns back
		JsonObject signup = new JsonObject();
		signup.addProperty("act_id", 1);
		signup.addProperty("userid", "1");
		signup.addProperty("ctime", 1L);
		// This signup goes straight into the server's data, so its answer to the attend request is
		// a refusal.
		server.db().getAsJsonArray("act_signups").add(signup);
		dialog.findViewById(R.id.bt_dialog_ok).performClick();
		assertFalse(dialog.isShowing());
		// Right after OK the row already shows "已报名" disabled; only the failure toast turns it
		// back.
		assertFalse(button(row(act, 0), "已报名").isEnabled());
		waitForToast("操作失败");
		assertTrue(button(row(act, 0), "我要参加").isEnabled());

		// The reset drops the inserted signup, so the second attempt is accepted and the row stays
		// signed up.
		server.reset();
		button(row(act, 0), "我要参加").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_ok).performClick();
		waitForToast("操作成功");
		assertTrue(signedUp(server.db(), 1, "1"));
		assertFalse(button(row(act, 0), "已报名").isEnabled());
	}
}
