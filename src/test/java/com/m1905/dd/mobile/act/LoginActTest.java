/*
 * Tests LoginAct and holds the static helpers that LoginAct1Test and RegistActTest import.
 * openFromMineTab walks HomeAct, the Mine tab and its login button to reach LoginAct. logIn fills
 * the two fields and presses login, leaving any reply to be waited for. gate builds the Intent of
 * a screen that needs a login first: a BaseExercise under "key_value" and a code under "key_code".
 * Together these decide where LoginAct goes after success.
 */
package com.m1905.dd.mobile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.util.AccountStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in (LoginAct): input checks, refusals, the bind-phone offer and the return to the screen that asked. */
public class LoginActTest extends AppTestCase {
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * This is the latest toast's text, or null when none has been shown since ShadowToast.reset().
	 * That is why callers reset, then wait for non-null.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/**
	 * The login screen as the Mine tab's login button opens it (Robolectric can't host a tab's
	 * child: MineAct is started from the tab's intent).
	 */
	static LoginAct openFromMineTab() throws Exception {
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		home.findViewById(R.id.home_tab_Mine).performClick();
		Intent tab = shadowOf(shadowOf(HomeAct.tabHost).getCurrentTabSpec()).getContentAsIntent();
		MineAct mine = Robolectric.buildActivity(MineAct.class, tab).setup().get();
		mine.findViewById(R.id.btn_guest_routine_login).performClick();
		Intent next = waitForStarted(mine);
		assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(LoginAct.class, next).setup().get();
	}

	/** Types the account into the login screen and presses the login button. */
	static LoginAct logIn(LoginAct login, String name, String password) throws Exception {
		type(login, R.id.user_name_edit, name);
		type(login, R.id.passwd_edit, password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	@Test
	public void loginFromMineTabStoresTheUser() throws Exception {
		final LoginAct login = logIn(openFromMineTab(), "dingding", "123456");
		waitFor(() -> login.isFinishing());
		assertEquals("登录成功", toast());
		assertEquals("1", app().getUser().getUserId());
		// The seed user's phone number comes back through getBio.
		assertEquals("13800000001", app().getUser().getBio());
		assertEquals("dingding", AccountStore.getSavedUser(login).getUserName());
	}

	@Test
	public void inputChecksAndRefusedLogins() throws Exception {
		final LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
		// An empty name or password is refused before any request, so the toast is read without
		// waiting.
		logIn(login, "", "123456");
		assertEquals("请输入用户名", toast());
		logIn(login, "dingding", "");
		assertEquals("请输入密码", toast());
		// Three wrong passwords in a row are tried. The dialog with a find-password button appears
		// only after the third refusal, which the i == 3 comparison checks on every pass.
		for (int i = 1; i <= 3; i++) {
			ShadowToast.reset();
			logIn(login, "dingding", "wrong" + i);
			waitFor(() -> toast() != null);
			assertEquals("用户名或密码错误", toast());
			assertEquals(i == 3, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_find_pass_btn) != null);
		}
		// No refused login sets a user.
		assertEquals(null, app().getUser());
		Dialog findPass = ShadowDialog.getLatestDialog();
		assertTrue(findPass.isShowing());
		findPass.findViewById(R.id.dialog_find_pass_btn).performClick();
		assertFalse(findPass.isShowing());
		assertEquals(FindPassAct.class.getName(), waitForStarted(login).getComponent().getClassName());
	}

	@Test
	public void userWithoutPhoneIsOfferedBinding() throws Exception {
		// laopao is seed user "3", who has no phone bound. A successful login shows the bind
		// dialog, and its button starts BindPhoneAct and finishes LoginAct.
		final LoginAct login = logIn(Robolectric.buildActivity(LoginAct.class).setup().get(), "laopao", "123456");
		waitFor(() -> app().getUser() != null);
		assertEquals("3", app().getUser().getUserId());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bind_btn).performClick();
		assertEquals(BindPhoneAct.class.getName(), waitForStarted(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	static Intent gate(int actId, int code) {
		BaseExercise exercise = new BaseExercise();
		exercise.setActId(actId);
		return new Intent(RuntimeEnvironment.getApplication(), LoginAct.class).putExtra("key_value", exercise)
				.putExtra("key_code", code);
	}

	/** After login the gate asks the server how the user stands with the activity (sign-ups, reviews). */
	@Test
	public void loginGateReturnsToTheScreenThatAsked() throws Exception {
		// Act 1 with code 103 leads to SelectCinemaAct, carrying the same act.
		LoginAct login = logIn(Robolectric.buildActivity(LoginAct.class, gate(1, 103)).setup().get(), "dingding", "123456");
		Intent next = waitForStarted(login);
		assertEquals(SelectCinemaAct.class.getName(), next.getComponent().getClassName());
		assertEquals(1, ((BaseExercise) next.getSerializableExtra("key_value")).getActId());

		// Clearing the user between runs makes each gate login start logged out.
		app().setUser(null);
		login = logIn(Robolectric.buildActivity(LoginAct.class, gate(2, 102)).setup().get(), "dingding", "123456");
		assertEquals(SignInAct.class.getName(), waitForStarted(login).getComponent().getClassName());

		app().setUser(null);
		// Act 2 with code 101 for xiaoying starts no screen that is checked: LoginAct finishes
		// with the toast asserted below.
		final LoginAct reviewed = logIn(Robolectric.buildActivity(LoginAct.class, gate(2, 101)).setup().get(),
				"xiaoying", "123456");
		waitFor(() -> reviewed.isFinishing());
		assertEquals("您已点评，感谢您的参与", toast());

		app().setUser(null);
		// Act 99 gives the failure toast instead, and LoginAct finishes likewise.
		final LoginAct unknown = logIn(Robolectric.buildActivity(LoginAct.class, gate(99, 101)).setup().get(),
				"xiaoying", "123456");
		waitFor(() -> unknown.isFinishing());
		assertEquals("活动信息验证失败", toast());
	}
}
