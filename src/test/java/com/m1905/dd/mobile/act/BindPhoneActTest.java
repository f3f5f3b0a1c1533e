/*
 * Tests binding a phone number for a user who logs in without one, using BindPhoneAct and the SMS
 * codes the test server issues. openForLaopao logs in as "laopao" and taps the bind button on the
 * dialog the login then shows. It then builds BindPhoneAct from the intent the login started. The
 * first test binds a fresh number with the issued code. The second checks a number already in use,
 * a missing code and a wrong code, and that the user's bio stays empty.
 */
package com.m1905.dd.mobile.act;

import static com.m1905.dd.mobile.act.LoginActTest.app;
import static com.m1905.dd.mobile.act.LoginActTest.logIn;
import static com.m1905.dd.mobile.act.LoginActTest.toast;
import static com.m1905.dd.mobile.act.LoginActTest.type;
import static com.m1905.dd.mobile.act.RegistActTest.requestCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bind a phone (BindPhoneAct), as the login offers it to a user without one. */
public class BindPhoneActTest extends AppTestCase {
	static BindPhoneAct openForLaopao() throws Exception {
		LoginAct login = logIn(Robolectric.buildActivity(LoginAct.class).setup().get(), "laopao", "123456");
		waitFor(() -> app().getUser() != null);
		// The dialog is looked up only after the user is set, which shows the login reply has been
		// handled.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bind_btn).performClick();
		return Robolectric.buildActivity(BindPhoneAct.class, waitForStarted(login)).setup().get();
	}

	@Test
	public void bindAPhoneAfterLogin() throws Exception {
		final BindPhoneAct bind = openForLaopao();
		requestCode(bind, R.id.bind_phone_edit, R.id.bind_phone_button, "13900000003");
		assertEquals("验证码已发送，请注意查收", toast());
		// After a code is sent, the send button stays disabled.
		assertFalse(bind.findViewById(R.id.bind_phone_button).isEnabled());
		// server.smsCode gives the code the server issued for this number, so the typed code
		// matches.
		type(bind, R.id.bind_code_edit, server.smsCode("13900000003"));
		bind.findViewById(R.id.bind_ok).performClick();
		waitFor(() -> bind.isFinishing());
		assertEquals("手机号码绑定成功", toast());
		// The app keeps the bound number in the user's bio, and the third seeded user's record on
		// the server now carries it as its phone.
		assertEquals("13900000003", app().getUser().getBio());
		assertEquals("13900000003", server.db().getAsJsonArray("users").get(2).getAsJsonObject().get("phone").getAsString());
	}

	@Test
	public void refusedNumbersAndCodes() throws Exception {
		final BindPhoneAct bind = openForLaopao();
		requestCode(bind, R.id.bind_phone_edit, R.id.bind_phone_button, "13800000001");
		assertEquals("该手机号已被使用", toast());
		requestCode(bind, R.id.bind_phone_edit, R.id.bind_phone_button, "13900000003");
		bind.findViewById(R.id.bind_ok).performClick();
		assertEquals("请输入验证码", toast());
		type(bind, R.id.bind_code_edit, "abcdef");
		// Clearing the toasts first means the wait below sees only the reply to this attempt;
		// otherwise the earlier "请输入验证码" toast would satisfy it at once.
		ShadowToast.reset();
		bind.findViewById(R.id.bind_ok).performClick();
		waitFor(() -> toast() != null);
		assertEquals("验证码错误", toast());
		assertEquals("", app().getUser().getBio());
	}
}
