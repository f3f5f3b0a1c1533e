/*
 * Tests the forgotten-password flow end to end against the test server: a code is requested for a
 * phone, the code the server holds for that number is typed with a new password, and the commit
 * must finish the screen with RESULT_OK. A later login then has to accept the new password. The
 * second test walks the refusals in the order the screen checks them and confirms that the stored
 * password stays unchanged.
 */
package com.m1905.dd.mobile.act;

import static com.m1905.dd.mobile.act.LoginActTest.app;
import static com.m1905.dd.mobile.act.LoginActTest.logIn;
import static com.m1905.dd.mobile.act.LoginActTest.toast;
import static com.m1905.dd.mobile.act.LoginActTest.type;
import static com.m1905.dd.mobile.act.RegistActTest.requestCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Find password (FindPassAct): SMS code, new password, then the login takes it. */
public class FindPassActTest extends AppTestCase {
	@Test
	public void resetThePasswordAndLogInWithIt() throws Exception {
		LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
		login.findViewById(R.id.find_passwd_id).performClick();
		// FindPassAct is built from the intent LoginAct started, so it runs as if opened from the
		// login screen.
		final FindPassAct find = Robolectric.buildActivity(FindPassAct.class, waitForStarted(login)).setup().get();
		requestCode(find, R.id.edtPhone, R.id.btnGetCode, "13800000002");
		assertEquals("验证码已发送，请注意查收", toast());
		// The code is read back from the server for the same number the request used; another
		// number's code would be refused.
		type(find, R.id.edtCode, server.smsCode("13800000002"));
		type(find, R.id.edtPass, "65&4=321");
		find.findViewById(R.id.btnCommit).performClick();
		waitFor(() -> find.isFinishing());
		assertEquals("密码成功", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());

		// Logging in as "xiaoying" with the new password and getting user id "2" shows that the
		// reset changed the record the login checks.
		final LoginAct again = logIn(Robolectric.buildActivity(LoginAct.class).setup().get(), "xiaoying", "65&4=321");
		waitFor(() -> again.isFinishing());
		assertEquals("2", app().getUser().getUserId());
	}

	@Test
	public void refusedCodesAndPasswords() throws Exception {
		final FindPassAct find = Robolectric.buildActivity(FindPassAct.class, new Intent()).setup().get();
		requestCode(find, R.id.edtPhone, R.id.btnGetCode, "13900000009");
		assertEquals("该手机号未注册", toast());
		requestCode(find, R.id.edtPhone, R.id.btnGetCode, "13800000002");
		// With no code and a three-character password, the missing code is reported first, so the
		// code is checked before the password length.
		type(find, R.id.edtPass, "123");
		find.findViewById(R.id.btnCommit).performClick();
		assertEquals("请输入验证码", toast());
		type(find, R.id.edtCode, "abcdef");
		find.findViewById(R.id.btnCommit).performClick();
		assertEquals("密码长度6-20位字符", toast());
		type(find, R.id.edtPass, "654321");
		// The reset clears the earlier toast, so the wait below ends only on the toast from the
		// server's reply.
		ShadowToast.reset();
		find.findViewById(R.id.btnCommit).performClick();
		waitFor(() -> toast() != null);
		assertEquals("验证码错误", toast());
		// Users index 1 still holds "123456", so a refused code leaves the stored password as it
		// was.
		assertEquals("123456", server.db().getAsJsonArray("users").get(1).getAsJsonObject().get("password").getAsString());
	}
}
