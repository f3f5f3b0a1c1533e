/*
 * Drives the profile-editing screens reached from the Mine tab and checks each change in two
 * places: the server's db() record, read through user(...), and the user AppContext holds. Most
 * tests start from info(), which logs seed user "1" in, builds the tab and opens InfoAct from the
 * head image. Robolectric does not run an activity that another one starts. So each step takes the
 * Intent from waitForStarted, builds the next screen from it, and hands results back with
 * receiveResult. Toast waits mark when an asynchronous reply has landed.
 */
package com.m1905.dd.mobile.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.city.CityDao;
import com.m1905.dd.mobile.config.AppPaths;
import com.m1905.dd.mobile.util.CryptoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Editing the profile from the Mine tab: avatar, sex, nickname, area, phone, password, signature. */
public class InfoActTest extends ProfileTestCase {
	/**
	 * login() must run before mineTab(), because the tab is set up from whatever user AppContext
	 * holds at that moment; a guest tab shows the login panel instead of the profile.
	 */
	private InfoAct info() throws Exception {
		login("1");
		MineAct mine = mineTab();
		// The tab's auto-login replies with a toast; waited for here, it can't replace a later check's toast.
		waitForToast("用户信息更新成功");
		return open(mine, R.id.img_mine_head, InfoAct.class);
	}

	@Test
	public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
		final InfoAct info = info();
		// This is the avatar URL before the upload. The wait below counts the upload as done once
		// the user's avatar becomes this URL followed by a "?rand=" query.
		final String old = app().getUser().getAvatar();
		click(info, R.id.layout_avatar);
		// The avatar row opens a chooser dialog, and its gallery button must start a GET_CONTENT
		// pick.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_gallery).performClick();
		Intent pick = waitForStarted(info);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Answering the pick with a content URI makes InfoAct start the crop intent checked next.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = waitForStarted(info);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop answer carries its image as the "data" extra, so a filled 80×80 bitmap gives
		// the upload real pixels to encode.
		Bitmap cropped = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xff3366cc);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return app().getUser().getAvatar().startsWith(old + "?rand=");
			}
		});
		// The test reads back avatar.jpg under AppPaths.rootDir. The bytes served at the new
		// avatar URL must equal that file, which shows the server kept the upload unchanged.
		byte[] sent = Files.readAllBytes(new File(AppPaths.rootDir, "avatar.jpg").toPath());
		InputStream in = new URL(app().getUser().getAvatar()).openStream();
		assertArrayEquals(sent, in.readAllBytes());
		in.close();
	}

	@Test
	public void sexIsPickedInTheDialog() throws Exception {
		final InfoAct info = info();
		click(info, R.id.layout_sex);
		// Checking the radio button alone sends the change. Nothing else is clicked before the
		// success toast, and the dialog is closed by then.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RadioGroup) dialog.findViewById(R.id.sex_group)).check(R.id.gender_female);
		waitForToast("修改成功");
		assertEquals("女", user("1").get("sex").getAsString());
		assertEquals("女", text(info, R.id.text_sex));
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void nicknameIsCheckedAndSaved() throws Exception {
		ModifyAct modify = open(info(), R.id.layout_nickname, ModifyAct.class);
		assertEquals("叮叮", text(modify, R.id.et_mfomation));
		// Each pair is the typed nickname and the toast it must produce, run in order on the same
		// screen. Every pair before the last is refused, and only the last is saved, as the checks
		// after the loop show.
		String[][] cases = {{"", "用户昵称不能为空"}, {"abc", "用户昵称长度6-15位字符"}, {"abc def", "用户昵称格式不正确"},
				{"小影", "昵称已被使用"}, {"叮叮影迷", "修改成功"}};
		for (String[] c : cases) {
			type(modify, R.id.et_mfomation, c[0]);
			click(modify, R.id.btn_title_right);
			waitForToast(c[1]);
		}
		// uname, the shown nickname, changes on both sides, while the login name stays "dingding".
		assertEquals("叮叮影迷", user("1").get("uname").getAsString());
		assertEquals("叮叮影迷", app().getUser().getUname());
		assertEquals("dingding", app().getUser().getUserName());
		assertTrue(modify.isFinishing());
	}

	@Test
	public void areaIsPickedFromTheStartsAreaTree() throws Exception {
		// StartAct stores the city tree that CityAct lists. The wait holds until CityDao counts at
		// least one city, so the list has rows when it opens.
		Robolectric.buildActivity(StartAct.class).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new CityDao(app()).countCities() > 0;
			}
		});
		CityAct city = open(info(), R.id.layout_city, CityAct.class);
		// Row 0 of the city list opens AreaAct, and picking its row 1 saves the location asserted
		// below: city and area joined by a space.
		shadowOf((ListView) city.findViewById(R.id.city_list)).performItemClick(0);
		Intent toArea = waitForStarted(city);
		AreaAct area = Robolectric.buildActivity(AreaAct.class, toArea).setup().get();
		shadowOf((ListView) area.findViewById(R.id.list)).performItemClick(1);
		waitForToast("修改成功");
		assertEquals("北京 海淀区", user("1").get("location").getAsString());
		assertEquals("北京 海淀区", app().getUser().getLocation());
		// AreaAct answers with result code 1, not RESULT_OK. Handing that same code back to
		// CityAct is what makes CityAct finish as well.
		assertEquals(1, shadowOf(area).getResultCode());
		shadowOf(city).receiveResult(toArea, 1, null);
		assertTrue(city.isFinishing());
	}

	@Test
	public void phoneIsChangedWithAnSmsCode() throws Exception {
		InfoAct info = info();
		info.findViewById(R.id.layout_phone).performClick();
		Intent toPhone = waitForStarted(info);
		ModifyPhoneAct phone = Robolectric.buildActivity(ModifyPhoneAct.class, toPhone).setup().get();
		click(phone, R.id.new_complete_button);
		waitForToast("请输入新的手机号码");
		type(phone, R.id.phone_edit, "13900000009");
		// Moving focus from the phone field to the code field hides the phone's clear button, even
		// though the field holds text.
		phone.phoneEdit.requestFocus();
		phone.codeEdit.requestFocus();
		assertTrue(!visible(phone, R.id.phone_clear));
		click(phone, R.id.get_verify_button);
		waitForToast("验证码已发送，请注意查收");
		type(phone, R.id.verify_edit, "1");
		type(phone, R.id.password_edit, "123456");
		click(phone, R.id.new_complete_button);
		waitForToast("验证码错误");
		// server.smsCode gives the code issued for this number, so only this attempt can succeed.
		type(phone, R.id.verify_edit, server.smsCode("13900000009"));
		click(phone, R.id.new_complete_button);
		waitForToast("手机号码绑定成功");
		assertEquals("13900000009", user("1").get("phone").getAsString());
		assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
		// Handing RESULT_OK back to InfoAct makes it show the new number in its phone row.
		shadowOf(info).receiveResult(toPhone, Activity.RESULT_OK, null);
		assertEquals("13900000009", text(info, R.id.text_phone));
		login("3"); // no phone bound yet: the row binds one
		info = open(mineTab(), R.id.img_mine_head, InfoAct.class);
		info.findViewById(R.id.layout_phone).performClick();
		assertEquals(BindPhoneAct.class.getName(), waitForStarted(info).getComponent().getClassName());
	}

	@Test
	public void passwordRulesAndChange() throws Exception {
		// Each row gives old password, new password, confirmation and the toast expected for them.
		// Every row before the last is refused, and the last changes the seed password "123456" to
		// "abcdef".
		ModifyPass pass = open(info(), R.id.layout_password, ModifyPass.class);
		String[][] cases = {{"", "", "", "原密码不能为空"}, {"123456", "", "", "新密码不能为空"},
				{"123456", "abcdef", "", "请确认密码"}, {"123456", "123456", "123456", "新密码与原密码一致，请重新设置"},
				{"123456", "abc", "abc", "密码长度6-20位字符"}, {"123456", "abc def", "abc def", "密码格式不正确"},
				{"123456", "abcdef", "abcdeg", "两次输入密码不一致"}, {"654321", "abcdef", "abcdef", "原密码错误"},
				{"123456", "abcdef", "abcdef", "密码修改成功"}};
		// As on the phone screen, focus leaving the old-password field hides its clear button,
		// even though it holds "1".
		type(pass, R.id.old_pass, "1");
		pass.oldPassEdit.requestFocus();
		pass.newPassEdit.requestFocus();
		assertTrue(!visible(pass, R.id.old_pass_clear));
		for (String[] c : cases) {
			type(pass, R.id.old_pass, c[0]);
			type(pass, R.id.new_pass, c[1]);
			type(pass, R.id.confirm_pass, c[2]);
			click(pass, R.id.modify_btn);
			waitForToast(c[3]);
		}
		// The server keeps the password as typed, while the app's user holds it in
		// CryptoUtils.encrypt form.
		assertEquals("abcdef", user("1").get("password").getAsString());
		assertEquals(CryptoUtils.encrypt("abcdef"), app().getUser().getUpass());
	}

	@Test
	public void signatureIsSaved() throws Exception {
		// The signature row sits on MineAct itself, so this test starts from the tab rather than
		// from info().
		login("1");
		MineAct mine = mineTab();
		// the tab's auto-login reply sets the user too: it lands first, not over the saved signature
		waitForToast("用户信息更新成功");
		ModifyTagAct tag = open(mine, R.id.rl_push_signature, ModifyTagAct.class);
		assertEquals("周末一起看电影", text(tag, R.id.tag_note));
		type(tag, R.id.tag_note, "只看好电影");
		click(tag, R.id.title_bar_right_menu);
		// ModifyTagAct finishing marks the save as done, and only then is the server record read.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tag.isFinishing();
			}
		});
		assertEquals("只看好电影", user("1").get("userremark").getAsString());
		// Calling onResume directly must bring the saved text into the tab's signature row.
		mine.onResume();
		assertEquals("只看好电影", text(mine, R.id.tv_mine_signature));
	}
}
