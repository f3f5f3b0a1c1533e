/*
 * Walks an application through its screens (detail page, cinema choice, reason, name and phone,
 * success) and checks each step's toasts and the records the test server ends up with. The static
 * helpers are shared with other tests. login sets the app's user directly, and exercise fetches
 * and parses the server's detail reply for a viewer. open starts a screen with that exercise under
 * "key_value", and toast reads the latest toast. Each screen is built by hand from the intent the
 * previous one started, so results must be fed back in reverse order to unwind the chain to the
 * detail page.
 */
package com.m1905.dd.mobile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.Cinema;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.ResponseParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ddserver.ApiServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Applying in three steps: cinema, reason, name and phone; the server records the application. */
public class ApplyTest extends AppTestCase {
	/** Logs the seeded user in, as LoginAct leaves it. */
	static void login(String userid) {
		// Only the user id is set, and it is what the server is later queried with, so it must
		// match a seeded user such as "1" or "2".
		User user = new User();
		user.setUserId(userid);
		((AppContext) RuntimeEnvironment.getApplication()).setUser(user);
	}

	/** The activity as the detail page holds it: the server's detail reply for this viewer, parsed by the app. */
	static BaseExercise exercise(int actId, String viewer) throws Exception {
		// Posts to the local ApiServer's detail endpoint on its default port and parses the reply
		// the same way the app does. Flags such as isAttend and isRecomment therefore reflect the
		// server's current records for this viewer.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
				+ ApiServer.defaultPort() + "/url_take_part").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("act_id=" + actId + "&userid=" + viewer).getBytes("UTF-8"));
		// The "\\A" delimiter matches only at the start of input, so next() returns the whole body
		// as one token.
		String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		return ResponseParser.parseActivityDetailResponse(body).getExercise();
	}

	/** Starts the screen as the detail page's button does: key_value is the activity. */
	static <T extends Activity> T open(Class<T> screen, BaseExercise exercise) {
		// setup() runs create, start and resume, so the returned screen's views can be looked up
		// at once.
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("key_value", exercise)).setup().get();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void applyInThreeSteps() throws Exception {
		login("1");
		ActivityController<DetailExerciseAct> detail = DetailExerciseActTest.loading(
				DetailExerciseActTest.fromList(R.id.radioFirst, 0));
		final View page = DetailExerciseActTest.screen(detail.get());
		// The sign-up button appears only once the page has loaded the user's status, so it is
		// polled for first.
		waitFor(() -> ActivitiesActTest.button(page, "我要报名") != null);
		ActivitiesActTest.button(page, "我要报名").performClick();
		// The detail page must have started SelectCinemaAct for result with request code 103; that
		// intent then builds the next screen.
		Intent toSelect = ActivitiesActTest.started(detail.get(), SelectCinemaAct.class, 103);
		ActivityController<SelectCinemaAct> selectController = Robolectric.buildActivity(SelectCinemaAct.class, toSelect).setup();
		SelectCinemaAct select = selectController.get();
		// Pressing next before picking a cinema is refused with a toast and moves nowhere.
		select.findViewById(R.id.btn_function_request).performClick();
		assertEquals("请选择影院", toast());
		ListView cinemas = (ListView) select.findViewById(R.id.lv_cinema);
		RadioGroup cities = (RadioGroup) select.findViewById(R.id.city_group);
		// The first city lists two cinemas and the second lists one; switching back restores both,
		// showing the filter is re-applied each time.
		assertEquals(2, cinemas.getCount());
		cities.getChildAt(1).performClick();
		assertEquals(1, cinemas.getCount());
		cities.getChildAt(0).performClick();
		assertEquals(2, cinemas.getCount());
		// The second row of the first city is the cinema the reason step must then receive,
		// together with the city "北京".
		cinemas.getAdapter().getView(1, null, cinemas).findViewById(R.id.object_item).performClick();
		select.findViewById(R.id.btn_function_request).performClick();
		Intent toReason = ActivitiesActTest.started(select, WriteReasonAct.class, 200);
		assertEquals("北京", toReason.getStringExtra("key_city"));
		assertEquals("海淀橙天影城", ((Cinema) toReason.getSerializableExtra("key_cinema")).getCinemaTitle());

		ActivityController<WriteReasonAct> reasonController = Robolectric.buildActivity(WriteReasonAct.class, toReason).setup();
		WriteReasonAct reasonAct = reasonController.get();
		EditText reason = (EditText) reasonAct.findViewById(R.id.apply_reason);
		reason.setText("很想看");
		reasonAct.findViewById(R.id.btn_next).performClick();
		// "很想看" has three characters, under the ten the toast asks for, so no next screen is
		// started.
		assertEquals("至少10个汉字哦", toast());
		assertNull(shadowOf(reasonAct).getNextStartedActivityForResult());
		// Fourteen characters, enough to pass the length check.
		reason.setText("我是这部科幻片导演的老影迷了");
		reasonAct.findViewById(R.id.btn_next).performClick();
		Intent toInfo = ActivitiesActTest.started(reasonAct, WriteInfoAct.class, 200);

		ActivityController<WriteInfoAct> infoController = Robolectric.buildActivity(WriteInfoAct.class, toInfo).setup();
		WriteInfoAct info = infoController.get();
		((EditText) info.findViewById(R.id.et_name)).setText("丁一");
		((EditText) info.findViewById(R.id.et_phone)).setText("13800000001");
		info.findViewById(R.id.btn_next).performClick();
		// Submitting goes to the server in the background, so the test waits until the success
		// screen has been started.
		waitFor(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
		Intent success = ActivitiesActTest.started(info, ApplySuccessAct.class, 0);
		assertEquals("报名成功", toast());
		// The seeded act_signups holds two entries (the refusal test below checks that size), so
		// index 2 is the record this submission appended.
		JsonObject signup = server.db().getAsJsonArray("act_signups").get(2).getAsJsonObject();
		assertEquals("1", signup.get("userid").getAsString());
		assertEquals("海淀橙天影城", signup.get("theaters").getAsString());
		assertEquals("我是这部科幻片导演的老影迷了", signup.get("reason").getAsString());
		// Re-fetching the detail as user 1 shows the server now counts them as attending activity
		// 1.
		assertTrue(exercise(1, "1").isAttend());

		ApplySuccessAct done = Robolectric.buildActivity(ApplySuccessAct.class, success).setup().get();
		assertEquals("《星际归途》首映观影团", ((TextView) done.findViewById(R.id.top_title)).getText().toString());
		done.findViewById(R.id.btn_confirm).performClick();
		// Runs the tasks pending on the main looper, so work posted by the confirm click finishes
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.isFinishing());
		// Result 1 passes back through each step to the detail page, which now shows the application.
		comeBackWith(infoController, success, shadowOf(done).getResultCode(), null);
		assertTrue(info.isFinishing());
		comeBackWith(reasonController, toInfo, shadowOf(info).getResultCode(), null);
		comeBackWith(selectController, toReason, shadowOf(reasonAct).getResultCode(), null);
		assertTrue(select.isFinishing());
		// Once the cinema screen passes the result up, the detail page sets its own result to 1
		// and its button becomes a disabled "已报名".
		comeBackWith(detail, toSelect, shadowOf(select).getResultCode(), null);
		assertEquals(1, shadowOf(detail.get()).getResultCode());
		assertFalse(ActivitiesActTest.button(page, "已报名").isEnabled());
	}

	@Test
	public void nameAndPhoneAreCheckedAndARefusalIsShown() throws Exception {
		login("2");
		// Builds the info screen's intent directly with the extras the reason step passes:
		// exercise, city, first cinema and reason text, all for user 2.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteInfoAct.class)
				.putExtra("key_value", exercise(1, "2")).putExtra("key_city", "北京")
				.putExtra("key_cinema", (Cinema) exercise(1, "2").getLstActCinema().get(0))
				.putExtra("key_content", "一直很期待这部科幻片上映");
		WriteInfoAct info = Robolectric.buildActivity(WriteInfoAct.class, intent).setup().get();
		EditText phone = (EditText) info.findViewById(R.id.et_phone);
		((EditText) info.findViewById(R.id.et_name)).setText("");
		info.findViewById(R.id.btn_next).performClick();
		assertEquals("请填写姓名", toast());
		((EditText) info.findViewById(R.id.et_name)).setText("王小影");
		info.findViewById(R.id.btn_next).performClick();
		assertEquals("请填写手机号", toast());
		phone.setText("12345");
		info.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入正确的电话号码", toast());
		phone.setText("13800000002");
		info.findViewById(R.id.btn_next).performClick();
		// The server refuses user 2 with "您已报过名了". Nothing is started and act_signups keeps its
		// two seeded entries.
		waitFor(() -> "您已报过名了".equals(toast()));
		assertNull(shadowOf(info).getNextStartedActivity());
		assertEquals(2, server.db().getAsJsonArray("act_signups").size());
	}

	@Test
	public void reasonIsClearedOnlyWhenConfirmed() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteReasonAct.class)
				.putExtra("key_value", exercise(1, "1")).putExtra("key_city", "北京")
				.putExtra("key_cinema", (Cinema) exercise(1, "1").getLstActCinema().get(0))
				.putExtra("key_content", "我是这部科幻片导演的老影迷了");
		WriteReasonAct reasonAct = Robolectric.buildActivity(WriteReasonAct.class, intent).setup().get();
		EditText reason = (EditText) reasonAct.findViewById(R.id.apply_reason);
		// The counter shows the characters left out of 400: the 14-character reason passed in
		// leaves 386.
		assertEquals("386", ((TextView) reasonAct.findViewById(R.id.txt_maxnum)).getText().toString());
		reason.setText("我是这部科幻片导演的老影迷了!");
		reasonAct.findViewById(R.id.container_reason).performClick();
		// Tapping the reason area asks before clearing; the negative button leaves the text,
		// including the added "!", untouched.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("我是这部科幻片导演的老影迷了!", reason.getText().toString());
		reasonAct.findViewById(R.id.container_reason).performClick();
		// The positive button clears the text, and the counter returns to the full 400.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", reason.getText().toString());
		assertEquals("400", ((TextView) reasonAct.findViewById(R.id.txt_maxnum)).getText().toString());
	}
}
