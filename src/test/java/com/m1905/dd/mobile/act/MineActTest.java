/*
 * Tests MineAct, the Mine tab, built afresh through mineTab() so it reads the current login state.
 * A guest sees the login panel and is told to log in by the message row. A logged-in seed user
 * sees name, info and signature at once, while the counts arrive later. Each new tab auto-logs in
 * with the kept password: a changed server record refreshes the shown user, and a changed password
 * logs the user out and clears AccountStore.
 */
package com.m1905.dd.mobile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.AccountStore;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

/** The Mine tab: guest panel, the user's profile and counts, auto-login, the rows' screens. */
public class MineActTest extends ProfileTestCase {
	@Test
	public void guestSeesLoginPanel() throws Exception {
		MineAct mine = mineTab();
		assertTrue(visible(mine, R.id.rl_guest_routine));
		assertFalse(visible(mine, R.id.rl_mine_content));
		mine.findViewById(R.id.btn_guest_routine_login).performClick();
		assertEquals(LoginAct.class.getName(), waitForStarted(mine).getComponent().getClassName());
		click(mine, R.id.rl_routine_msg);
		waitForToast("请先登录您的帐户");
	}

	@Test
	public void userSeesProfileAndCounts() throws Exception {
		login("1");
		final MineAct mine = mineTab();
		assertTrue(visible(mine, R.id.rl_mine_content));
		assertEquals("叮叮", text(mine, R.id.tv_mine_name));
		// Sex and location are joined by a tab in one text view.
		assertEquals("男\t北京 朝阳区", text(mine, R.id.tv_mine_info));
		assertEquals("周末一起看电影", text(mine, R.id.tv_mine_signature));
		// The counts load asynchronously. Fans is waited on, and the other two are asserted once
		// it has arrived.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(text(mine, R.id.tv_mine_fans));
			}
		});
		assertEquals("1", text(mine, R.id.tv_home_page));
		assertEquals("1", text(mine, R.id.tv_mine_attention));
	}

	@Test
	public void autoLoginRefreshesUserAndLogsOutWhenRefused() throws Exception {
		login("1");
		// The server record is changed after login, so only the tab's auto-login can bring in the
		// new nickname.
		user("1").addProperty("uname", "叮叮2");
		MineAct mine = mineTab();
		waitForToast("用户信息更新成功");
		assertEquals("叮叮2", text(mine, R.id.tv_mine_name));
		mineTab(); // the refreshed account logs in again with the password it keeps
		waitForToast("用户信息更新成功");
		// Changing the password on the server makes the next tab's auto-login fail with the kept
		// one.
		user("1").addProperty("password", "654321");
		mine = mineTab();
		waitForToast("密码已修改，请重新登录");
		assertNull(app().getUser());
		assertNull(AccountStore.getSavedUser(app()));
		assertTrue(visible(mine, R.id.rl_guest_routine));
	}

	@Test
	public void rowsOpenTheirScreens() throws Exception {
		login("1");
		MineAct mine = mineTab();
		int[] rows = {R.id.img_mine_head, R.id.tv_mine_name, R.id.rl_push_signature, R.id.rl_mine_home_page,
				R.id.rl_routine_mine, R.id.rl_my_activited, R.id.rl_routine_msg, R.id.rl_app_reco, R.id.rl_mine_setting};
		Class<?>[] screens = {InfoAct.class, InfoAct.class, ModifyTagAct.class, HomePageAct.class, DingDingAct.class,
				MineActivitesAct.class, MessageAct.class, AppRecoAct.class, SettingsAct.class};
		// rows[i] must open screens[i], so both arrays keep the same order.
		for (int i = 0; i < rows.length; i++) {
			mine.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), waitForStarted(mine).getComponent().getClassName());
		}
		// The fans row starts no screen. It switches HomeAct to the friends tab and sends a
		// broadcast, which is the last one recorded.
		click(mine, R.id.rl_mine_fans);
		assertEquals("TAG_HOME_FRIENDS", HomeAct.tabHost.getCurrentTabTag());
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		assertEquals("com.MyFans", sent.get(sent.size() - 1).getAction());
	}
}
