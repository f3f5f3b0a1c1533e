/*
 * Robolectric tests of third-party login through ThirdLoginAct. signIn() taps a provider button on
 * LoginAct, builds ThirdLoginAct from the intent it started, and gives its WebView client the
 * return URL carrying mauth, then waits for the screen to finish. One test shows that two
 * providers with the same token end on the same user; the other shows LoginAct opened as an
 * activity gate going on to cinema selection after such a login.
 */
package com.m1905.dd.mobile.act;

import static com.m1905.dd.mobile.act.LoginActTest.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Third-party login (ThirdLoginAct): the sign-in service is outside; the test hands the WebView
 * client the return URL carrying mauth, as that service redirects.
 */
public class ThirdLoginActTest extends AppTestCase {
	/**
	 * Returns the finished ThirdLoginAct so callers can read its title.
	 */
	static ThirdLoginAct signIn(LoginAct login, int button, String mauth) throws Exception {
		login.findViewById(button).performClick();
		final ThirdLoginAct third = Robolectric.buildActivity(ThirdLoginAct.class, waitForStarted(login)).setup().get();
		WebView web = (WebView) third.findViewById(R.id.webView1);
		// The page first loaded must ask for the token back in a mauth field.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("ReturnField=mauth"));
		// Returning true means the app takes over the return URL rather than loading it.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://apps.example/Member/otherLogin?mauth=" + mauth));
		waitFor(() -> third.isFinishing());
		return third;
	}

	@Test
	public void qqAndWeiboAccountsLogIn() throws Exception {
		ActivityController<LoginAct> login = Robolectric.buildActivity(LoginAct.class).setup();
		ThirdLoginAct qq = signIn(login.get(), R.id.other_login_mht_btn, "token-1");
		assertEquals("QQ登陆", ((TextView) qq.findViewById(R.id.txt_title)).getText().toString());
		String userId = app().getUser().getUserId();
		assertTrue(app().getUser().vip);
		assertEquals(4, server.db().getAsJsonArray("users").size());
		// Feeding ThirdLoginAct's result back with code 0 finishes the plain LoginAct.
		shadowOf(login.get()).receiveResult(new Intent(login.get(), ThirdLoginAct.class), 0, null);
		assertTrue(login.get().isFinishing());

		app().setUser(null);
		LoginAct second = Robolectric.buildActivity(LoginAct.class).setup().get();
		// The same token through the second provider must log in the user from the first round.
		ThirdLoginAct weibo = signIn(second, R.id.other_login_tbao_btn, "token-1");
		assertEquals("微博登陆", ((TextView) weibo.findViewById(R.id.txt_title)).getText().toString());
		assertEquals(userId, app().getUser().getUserId());
		// The user count is unchanged, so no second account was created.
		assertEquals(4, server.db().getAsJsonArray("users").size());
	}

	/** From the activity gate, the screen stays open for the activity check and then goes on. */
	@Test
	public void gateGoesOnAfterAThirdPartyLogin() throws Exception {
		ActivityController<LoginAct> login = Robolectric.buildActivity(LoginAct.class, LoginActTest.gate(1, 103)).setup();
		signIn(login.get(), R.id.other_login_mht_btn, "token-1");
		// From the gate, LoginAct starts a screen for result after login; returning from it with
		// code 0 keeps LoginAct open and it starts SelectCinemaAct.
		comeBackWith(login, shadowOf(login.get()).getNextStartedActivityForResult().intent, 0, null);
		assertFalse(login.get().isFinishing());
		assertEquals(SelectCinemaAct.class.getName(), waitForStarted(login.get()).getComponent().getClassName());
	}
}
