/*
 * Robolectric tests of the settings screen reached from the Mine tab and of the feedback screen it
 * opens, built on ProfileTestCase's helpers for opening screens, clicking, typing and waiting for
 * toasts. Each test opens a fresh SettingsAct from mineTab(), acts on it, then checks what the app
 * leaves behind: AccountStore values, broadcasts sent, activities started, and rows kept in the
 * test server's db. The logout test also feeds SettingsAct's result back to MineAct by hand so
 * Mine redraws as it would after the real return.
 */
package com.m1905.dd.mobile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.AccountStore;

import org.junit.Test;

import java.util.List;

/** Settings from the Mine tab: push switch, version page, rate, logout; and the feedback screen. */
public class SettingsActTest extends ProfileTestCase {
	@Test
	public void pushIsSwitchedOffAndOnAgain() throws Exception {
		// Push starts enabled, and each tap flips both the toggle and the stored flag; the first
		// tag of the newest set-tags broadcast tells which way it went.
		SettingsAct settings = open(mineTab(), R.id.rl_mine_setting, SettingsAct.class);
		ToggleButton push = (ToggleButton) settings.findViewById(R.id.btn_notify_toggle);
		assertTrue(push.isChecked());
		push.performClick();
		assertFalse(AccountStore.isPushEnabled(app()));
		assertEquals("online_off", lastTags().get(0));
		push.performClick();
		assertTrue(AccountStore.isPushEnabled(app()));
		assertEquals("online_on", lastTags().get(0));
	}

	/** The tags of the push stand-in's last set-tags result. */
	private List<String> lastTags() {
		// Every broadcast the application has sent so far, oldest first, so later taps add entries
		// at the end.
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		// The loop has no end test: it walks back from the newest intent and returns the first
		// whose method extra is set_tags, so if none was sent the index reaches -1 and get throws.
		for (int i = sent.size() - 1;; i--) {
			if ("set_tags".equals(sent.get(i).getStringExtra("method"))) {
				return sent.get(i).getStringArrayListExtra("success_tags");
			}
		}
	}

	@Test
	public void versionPageAndRate() throws Exception {
		SettingsAct settings = open(mineTab(), R.id.rl_mine_setting, SettingsAct.class);
		VersionInfoAct version = open(settings, R.id.row_version_info, VersionInfoAct.class);
		assertEquals("版本信息", text(version, R.id.txt_title));
		click(settings, R.id.row_rate);
		// No app yet resolves the market intent, so the tap only shows a toast and starts nothing.
		waitForToast("您还未安装任何市场哦");
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app().getPackageName()));
		// Registering a ResolveInfo for exactly this intent makes the package manager report a
		// handler, so the second tap starts the market view.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
		click(settings, R.id.row_rate);
		assertEquals(market.getData(), waitForStarted(settings).getData());
	}

	@Test
	public void logoutRemovesTheUser() throws Exception {
		login("1");
		MineAct mine = mineTab();
		SettingsAct settings = open(mine, R.id.rl_mine_setting, SettingsAct.class);
		click(settings, R.id.btn_logout);
		waitForToast("已退出登录");
		assertNull(app().getUser());
		assertNull(AccountStore.getSavedUser(app()));
		assertTrue(settings.isFinishing());
		// SettingsAct has finished, so its result is handed to MineAct by hand; without this Mine
		// would not redraw into the guest layout checked next.
		shadowOf(mine).receiveResult(new Intent(mine, SettingsAct.class), Activity.RESULT_CANCELED, null);
		assertTrue(visible(mine, R.id.rl_guest_routine));
		// With no user left, a newly opened settings screen hides the logout button.
		assertFalse(visible(open(mine, R.id.rl_mine_setting, SettingsAct.class), R.id.btn_logout));
	}

	@Test
	public void feedbackIsCheckedAndSent() throws Exception {
		SettingsAct settings = open(mineTab(), R.id.rl_mine_setting, SettingsAct.class);
		FeedbackAct feedback = open(settings, R.id.row_feedback, FeedbackAct.class);
		StringBuilder tooLong = new StringBuilder();
		// Appends one character at a time until the length is 301, just over 300, for the too-long
		// case.
		while (tooLong.length() <= 300) {
			tooLong.append("好");
		}
		// Each row is content, contact, expected toast; the same screen is reused, so both fields
		// are overwritten every round, and only the last row passes the checks.
		String[][] cases = {{"", "", "请输入内容"}, {tooLong.toString(), "", "字数已达到上限"},
				{"很好用", "abc", "请输入正确的联系方式"}, {"希望多办观影活动", "fan@example.com", "意见提交成功"}};
		for (String[] c : cases) {
			type(feedback, R.id.edt_content, c[0]);
			type(feedback, R.id.edt_email, c[1]);
			click(feedback, R.id.btnFunc);
			waitForToast(c[2]);
		}
		// The first three rows are rejected before sending, so the only stored feedback, at index
		// 0, is the last row's.
		JsonObject kept = server.db().getAsJsonArray("feedback").get(0).getAsJsonObject();
		assertEquals("希望多办观影活动", kept.get("comment").getAsString());
		assertEquals("fan@example.com", kept.get("email").getAsString());
		assertTrue(feedback.isFinishing());
	}
}
