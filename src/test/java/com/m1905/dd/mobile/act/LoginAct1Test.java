/*
 * Tests LoginAct1, the page holding both a login and a register form, built straight from an
 * Intent. open() builds it from the given Intent, with null for a plain start. register() fills
 * the three register fields and presses the button. The type, toast, app and gate helpers are
 * LoginActTest's, so both login pages are driven alike.
 */
package com.m1905.dd.mobile.act;

import static com.m1905.dd.mobile.act.LoginActTest.app;
import static com.m1905.dd.mobile.act.LoginActTest.gate;
import static com.m1905.dd.mobile.act.LoginActTest.toast;
import static com.m1905.dd.mobile.act.LoginActTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.AccountStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The combined login/register page (LoginAct1): nothing starts it, so the tests start it directly. */
public class LoginAct1Test extends AppTestCase {
	static LoginAct1 open(Intent intent) {
		return Robolectric.buildActivity(LoginAct1.class, intent).setup().get();
	}

	/**
	 * Resetting first means a toast left by an earlier attempt can't satisfy the check that
	 * follows.
	 */
	static void register(LoginAct1 page, String name, String password, String confirm) throws Exception {
		ShadowToast.reset();
		type(page, R.id.RegisterUsername, name);
		type(page, R.id.RegisterPassword, password);
		type(page, R.id.RegisterPasswordAgain, confirm);
		page.findViewById(R.id.btnRegister).performClick();
	}

	@Test
	public void loginThroughTheGate() throws Exception {
		// gate(2, 102) builds LoginAct's gate Intent. setClass points it at LoginAct1 with the
		// same extras, and success there also goes on to SignInAct.
		LoginAct1 page = open(new Intent(gate(2, 102)).setClass(app(), LoginAct1.class));
		type(page, R.id.LoginUsername, "dingding");
		type(page, R.id.LoginPassword, "123456");
		page.findViewById(R.id.btnLogin).performClick();
		assertEquals(SignInAct.class.getName(), waitForStarted(page).getComponent().getClassName());
		assertEquals("1", app().getUser().getUserId());

		// A fresh page started with no Intent refills both login fields from the account saved by
		// the login above.
		LoginAct1 again = open(null);
		assertEquals("dingding", ((android.widget.EditText) again.findViewById(R.id.LoginUsername)).getText().toString());
		assertEquals("123456", ((android.widget.EditText) again.findViewById(R.id.LoginPassword)).getText().toString());
	}

	@Test
	public void registerThenLogIn() throws Exception {
		final LoginAct1 page = open(null);
		page.findViewById(R.id.btnTitleToggle).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.RegisterPanel).getVisibility());
		register(page, "fan", "abc123", "abc123");
		// The length and mismatch checks answer at once, so their toasts are read without waiting.
		// The taken name needs the server's reply, hence the wait.
		assertEquals("用户名长度6-15位字符", toast());
		register(page, "newfan01", "abc123", "abc124");
		assertEquals("两次密码不一致", toast());
		register(page, "dingding", "abc123", "abc123");
		waitFor(() -> toast() != null);
		assertEquals("用户名已存在", toast());

		register(page, "newfan01", "abc123", "abc123");
		// Registering successfully finishes the page and logs the new user in, both in AppContext
		// and in AccountStore, and adds them to the server's users.
		waitFor(() -> page.isFinishing());
		assertEquals("newfan01", app().getUser().getUserName());
		assertEquals("newfan01", AccountStore.getSavedUser(page).getUserName());
		assertTrue(server.db().getAsJsonArray("users").toString().contains("\"newfan01\""));
	}
}
