/*
 * Tests RegistAct's two-step phone registration and the AgreementAct it links to. Step one asks
 * for an SMS code and starts a countdown on the button. Next shows step two even with a wrong
 * code; the code is refused only when the register button sends it. Success logs the new user in
 * and returns RESULT_OK, which LoginAct turns into an InfoAct start for that user.
 */
package com.m1905.dd.mobile.act;

import static com.m1905.dd.mobile.act.LoginActTest.app;
import static com.m1905.dd.mobile.act.LoginActTest.toast;
import static com.m1905.dd.mobile.act.LoginActTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Register by phone (RegistAct) and the agreement it links to (AgreementAct). */
public class RegistActTest extends AppTestCase {
	/** Asks for the SMS code and waits for the toast that answers. */
	static void requestCode(Activity a, int phoneId, int buttonId, String phone) throws Exception {
		// Resetting first means the wait catches this request's toast rather than an older one.
		ShadowToast.reset();
		type(a, phoneId, phone);
		a.findViewById(buttonId).performClick();
		waitFor(() -> toast() != null);
	}

	@Test
	public void registerByPhoneThenCompleteTheProfile() throws Exception {
		// The controller is kept so LoginAct can receive RegistAct's result at the end.
		ActivityController<LoginAct> login = Robolectric.buildActivity(LoginAct.class).setup();
		login.get().findViewById(R.id.title_right_btn_id).performClick();
		Intent next = waitForStarted(login.get());
		final RegistAct regist = Robolectric.buildActivity(RegistAct.class, next).setup().get();

		requestCode(regist, R.id.input_phone, R.id.btn_get_code, "13900000009");
		assertEquals("验证码已发送，请注意查收", toast());
		String code = server.smsCode("13900000009");
		// After two idle seconds the button is disabled, and its label carries a two-digit count
		// starting with 5. Sixty more seconds end the countdown and re-enable it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Button getCode = (Button) regist.findViewById(R.id.btn_get_code);
		assertFalse(getCode.isEnabled());
		assertTrue(getCode.getText().toString().matches("5\\d秒后重新获取"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(getCode.isEnabled());

		type(regist, R.id.input_code, code);
		regist.findViewById(R.id.btn_next).performClick();
		assertEquals(View.VISIBLE, regist.findViewById(R.id.register_step2).getVisibility());
		type(regist, R.id.input_password, "abc&123");
		type(regist, R.id.input_confirm, "abc&123");
		regist.findViewById(R.id.btn_register).performClick();
		waitFor(() -> regist.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
		User user = app().getUser();
		assertEquals("13900000009", user.getBio());
		// The new user is the fourth record, index 3, after the three seed users, and the password
		// is stored as typed.
		assertEquals("abc&123", server.db().getAsJsonArray("users").get(3).getAsJsonObject().get("password").getAsString());

		// Handing RESULT_OK to LoginAct makes it start InfoAct with the new User under "key_user".
		shadowOf(login.get()).receiveResult(next, Activity.RESULT_OK, null);
		Intent info = shadowOf(login.get()).getNextStartedActivity();
		assertEquals(InfoAct.class.getName(), info.getComponent().getClassName());
		assertEquals(user.getUserId(), ((User) info.getSerializableExtra("key_user")).getUserId());
	}

	@Test
	public void phoneCodeAndPasswordChecks() throws Exception {
		final RegistAct regist = Robolectric.buildActivity(RegistAct.class).setup().get();
		// A seven-digit number is refused. Seed user 1's number is refused too, and the button
		// stays enabled because no code was sent.
		requestCode(regist, R.id.input_phone, R.id.btn_get_code, "1390000");
		assertEquals("请输入正确的手机号码", toast());
		requestCode(regist, R.id.input_phone, R.id.btn_get_code, "13800000001");
		assertEquals("该手机号已被使用", toast());
		assertTrue(regist.findViewById(R.id.btn_get_code).isEnabled());

		requestCode(regist, R.id.input_phone, R.id.btn_get_code, "13900000009");
		regist.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入验证码", toast());
		// The typed code always differs from the issued one: it is "000000", or "111111" when the
		// server issued "000000".
		type(regist, R.id.input_code, "000000".equals(server.smsCode("13900000009")) ? "111111" : "000000");
		regist.findViewById(R.id.btn_next).performClick();
		type(regist, R.id.input_password, "abc123");
		type(regist, R.id.input_confirm, "abc124");
		regist.findViewById(R.id.btn_register).performClick();
		assertEquals("两次输入密码不一致", toast());
		type(regist, R.id.input_confirm, "abc123");
		((CheckBox) regist.findViewById(R.id.cb_agree)).setChecked(false);
		// With the agreement box unchecked, registering is blocked even though the passwords
		// match.
		regist.findViewById(R.id.btn_register).performClick();
		assertEquals("请查阅服务协议并同意", toast());

		((CheckBox) regist.findViewById(R.id.cb_agree)).setChecked(true);
		ShadowToast.reset();
		// Only this attempt reaches the server, which refuses the wrong code. No user is logged
		// in, and the users list stays at the three seeds.
		regist.findViewById(R.id.btn_register).performClick();
		waitFor(() -> toast() != null);
		assertEquals("验证码错误", toast());
		assertEquals(null, app().getUser());
		assertEquals(3, server.db().getAsJsonArray("users").size());
	}

	@Test
	public void agreementShowsTheTerms() throws Exception {
		RegistAct regist = Robolectric.buildActivity(RegistAct.class).setup().get();
		// The agreement link starts AgreementAct, whose back button finishes it.
		regist.findViewById(R.id.agreement_link).performClick();
		Intent next = shadowOf(regist).getNextStartedActivity();
		AgreementAct agreement = Robolectric.buildActivity(AgreementAct.class, next).setup().get();
		String terms = ((TextView) agreement.findViewById(R.id.txt_content)).getText().toString();
		assertTrue(terms.startsWith("叮叮用户服务协议"));
		agreement.findViewById(R.id.top_return).performClick();
		assertTrue(agreement.isFinishing());
	}
}
