/*
 * Drives the Friends tab, the friend search, a user's home page and the remark editor against the
 * test server, whose JSON store ("users", "follows", "posts") the tests seed and edit directly.
 * Static helpers log user "1" in locally, open the tab, reduce a list row to its joined texts,
 * pull lists as a finger would, and wait for an adapter count or a toast. Most tests act through
 * views and then check both the shown rows and the server's records. Tests that change server data
 * do so before the action whose reply they want to steer.
 */
package com.m1905.dd.mobile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.PullToRefreshBase;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AccountStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The Friends tab: followings and fans, following and unfollowing, finding friends, a user's home page and remark. */
public class FriendsTest extends AppTestCase {

	/** Logs the seed user "1" in as LoginCallback's success path does. */
	static void login() {
		// Only local state is set (the application's user and the AccountStore entries); no
		// request reaches the server.
		User user = new User();
		user.setUserId("1");
		user.setUserName("dingding");
		user.setUname("叮叮");
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		app.setUser(user);
		AccountStore.saveUser(app, user);
		AccountStore.saveUserId(app, "1");
	}

	/** The start's HomeAct with its Friends tab checked; Robolectric can't host a tab's child, so it is started here. */
	static FriendsAct friendsTab() {
		// Clicking the tab must select "TAG_HOME_FRIENDS" before FriendsAct is built on its own
		// with an intent from the home activity.
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		home.findViewById(R.id.home_tab_Friends).performClick();
		assertEquals("TAG_HOME_FRIENDS", HomeAct.tabHost.getCurrentTabTag());
		return Robolectric.buildActivity(FriendsAct.class, new Intent(home, FriendsAct.class)).setup().get();
	}

	static View page(FriendsAct friends, int index) {
		// FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<index>";
		// index 0 holds the followings grid and 1 the fans list.
		return friends.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.friends_pager + ":" + index).getView();
	}

	/** The texts of the row's text views, joined by "|". */
	static String row(AdapterView<?> list, int position) {
		Adapter adapter = list.getAdapter();
		return texts(adapter.getView(position, null, list));
	}

	/**
	 * Walks the views depth first and appends each TextView's text plus "|", so a name, a state
	 * and a button label give "小影|互相关注|取消关注|". Buttons count because they are TextViews; other
	 * leaves add nothing.
	 */
	static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	static AdapterView<?> grid(View page, int id) {
		// The id names the pull-to-refresh wrapper; its inner AdapterView is the one that holds
		// the adapter.
		return ((PullToRefreshBase<?>) page.findViewById(id)).getRefreshableView();
	}

	static void waitForCount(final AdapterView<?> list, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// An exact match is needed, so a list that overshoots the count keeps the wait
				// going.
				return list.getAdapter().getCount() == count;
			}
		});
	}

	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Clicks the button of the row's view (a fresh view bound to the adapter's row). */
	static void clickInRow(AdapterView<?> list, int position, int id) {
		// The view is freshly bound, so the click reaches the adapter's data for that position,
		// not a child already on screen.
		list.getAdapter().getView(position, null, list).findViewById(id).performClick();
	}

	/** Drags the list up from its end (load more) or down from its start (refresh), as a finger would. */
	static void pull(AdapterView<?> list, boolean up) {
		// Touches go to the parent wrapper because it is the view that reads the drag.
		View v = (View) list.getParent();
		// The list is moved to its last or first row first so the wrapper sees it at the edge the
		// pull needs; idling the main looper lets that selection be laid out.
		list.setSelection(up ? list.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// A pull up moves from y 400 through 225 to 50, and a pull down runs the reverse; every
		// event shares the timestamp t.
		float from = up ? 400 : 50;
		float to = up ? 50 : 400;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, to, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
	}

	/** Removes the records of the server's list whose key has the value. */
	void removeFromServer(String list, String key, String value) {
		// Removing through the iterator lets records be dropped during the loop; a record without
		// the key throws.
		for (java.util.Iterator<JsonElement> it = server.db().getAsJsonArray(list).iterator(); it.hasNext();) {
			if (it.next().getAsJsonObject().get(key).getAsString().equals(value)) {
				it.remove();
			}
		}
	}

	/**
	 * True when a record has userid as the follower and fid as the followed user, so follows("1",
	 * "3") means user "1" follows "3".
	 */
	boolean follows(String userid, String fid) {
		for (JsonElement e : server.db().getAsJsonArray("follows")) {
			JsonObject f = e.getAsJsonObject();
			if (f.get("userid").getAsString().equals(userid) && f.get("fid").getAsString().equals(fid)) {
				return true;
			}
		}
		return false;
	}

	/** Adds users 100.. that user "1" follows and that follow "1", n of each. */
	void addFriends(int n) {
		JsonArray users = server.db().getAsJsonArray("users");
		JsonArray follows = server.db().getAsJsonArray("follows");
		for (int i = 0; i < n; i++) {
			String id = String.valueOf(100 + i);
			JsonObject u = new JsonObject();
			u.addProperty("userid", id);
			u.addProperty("uname", "影迷" + i);
			users.add(u);
			for (String[] pair : new String[][] {{"1", id}, {id, "1"}}) {
				JsonObject f = new JsonObject();
				f.addProperty("userid", pair[0]);
				f.addProperty("fid", pair[1]);
				f.addProperty("follow_id", String.valueOf(follows.size() + 10));
				follows.add(f);
			}
		}
	}

	@Test
	public void friendsTabShowsFollowingsAndFansAndMineRowsSwitchThem() throws Exception {
		login();
		FriendsAct friends = friendsTab();
		AdapterView<?> followings = grid(page(friends, 0), R.id.pull_refresh_grid);
		waitForCount(followings, 1);
		assertEquals("小影|互相关注|取消关注|", row(followings, 0));
		AdapterView<?> fans = grid(page(friends, 1), R.id.ptr_fans);
		waitForCount(fans, 2);
		assertEquals("老炮|未关注|关注|", row(fans, 0));
		assertEquals("小影|互相关注|取消关注|", row(fans, 1));

		// The fans radio moves the pager to page 1 before the Mine rows are checked to move it
		// back.
		friends.findViewById(R.id.friends_tab_FansList).performClick();
		assertEquals(1, friends.viewPager.getCurrentItem());
		// the Mine tab's rows broadcast which list to show
		MineAct mine = Robolectric.buildActivity(MineAct.class).setup().get();
		mine.findViewById(R.id.rl_mine_attention).performClick();
		waitFor(() -> friends.viewPager.getCurrentItem() == 0);
		assertTrue(friends.tabRadioFirst.isChecked());
		mine.findViewById(R.id.rl_mine_fans).performClick();
		waitFor(() -> friends.viewPager.getCurrentItem() == 1);
		assertTrue(friends.tabRadioSecond.isChecked());
	}

	@Test
	public void listsPageByTheFollowCursorToTheLastPage() throws Exception {
		login();
		addFriends(10);
		FriendsAct friends = friendsTab();
		AdapterView<?> followings = grid(page(friends, 0), R.id.pull_refresh_grid);
		AdapterView<?> fans = grid(page(friends, 1), R.id.ptr_fans);
		// With ten added friends there are 11 followings and 12 fans, and the first page shows 9
		// rows, newest first, so "影迷9" leads.
		waitForCount(followings, 9);
		waitForCount(fans, 9);
		assertEquals("影迷9|互相关注|取消关注|", row(followings, 0));
		// A pull up fetches the rest in one page, leaving the seed friend last: row 10 of the
		// followings and row 11 of the fans.
		pull(followings, true);
		waitForCount(followings, 11);
		assertEquals("小影|互相关注|取消关注|", row(followings, 10));
		pull(fans, true);
		waitForCount(fans, 12);
		assertEquals("小影|互相关注|取消关注|", row(fans, 11));
		// past the last page nothing more is asked; a pull down starts again from the first
		pull(followings, true);
		pull(followings, false);
		waitForCount(followings, 9);
	}

	@Test
	public void followAndUnfollowFromTheLists() throws Exception {
		login();
		FriendsAct friends = friendsTab();
		AdapterView<?> followings = grid(page(friends, 0), R.id.pull_refresh_grid);
		AdapterView<?> fans = grid(page(friends, 1), R.id.ptr_fans);
		waitForCount(fans, 2);
		// Following a fan back makes the row show a mutual follow, and the server gains the
		// "1"→"3" record.
		clickInRow(fans, 0, R.id.follow_action_btn);
		waitForToast("操作成功");
		assertTrue(follows("1", "3"));
		assertEquals("老炮|互相关注|取消关注|", row(fans, 0));

		// unfollowing asks first: "再想想" keeps the follow, "确定" ends it
		waitForCount(followings, 1);
		clickInRow(followings, 0, R.id.follow_button);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(follows("1", "2"));
		clickInRow(followings, 0, R.id.follow_button);
		ShadowToast.reset();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("操作成功");
		assertEquals("小影|未关注|关注|", row(followings, 0));
		assertFalse(follows("1", "2"));
		ShadowToast.reset();
		// No dialog opens here: following again goes straight to the server.
		clickInRow(followings, 0, R.id.follow_button);
		waitForToast("操作成功");
		assertTrue(follows("1", "2"));
		assertEquals("小影|互相关注|取消关注|", row(followings, 0));

		// from the fans list too, after the same question
		clickInRow(fans, 0, R.id.follow_action_btn);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !follows("1", "3"));
		waitFor(() -> row(fans, 0).equals("老炮|未关注|关注|"));
	}

	static AddFriendAct addFriend() throws Exception {
		FriendsAct friends = friendsTab();
		// The title's left button on the Friends tab starts AddFriendAct, which is then built from
		// the started intent.
		friends.findViewById(R.id.title_LeftButton).performClick();
		return Robolectric.buildActivity(AddFriendAct.class, waitForStarted(friends)).setup().get();
	}

	static void search(AddFriendAct add, String text) {
		// Clearing the toasts lets each search's message be read on its own.
		ShadowToast.reset();
		add.searchEdit.getEdt().setText(text);
		add.searchEdit.getBtnAddFriend().performClick();
	}

	@Test
	public void findFriendsByNameAndFollowThem() throws Exception {
		login();
		AddFriendAct add = addFriend();
		search(add, "老");
		AdapterView<?> list = add.refreshList.getRefreshableView();
		waitForCount(list, 1);
		assertEquals("老炮|关注|", row(list, 0));
		// One click follows and the next unfollows, each confirmed by the server records, with no
		// dialog in this list.
		clickInRow(list, 0, R.id.follow_button);
		waitForToast("操作成功");
		assertTrue(follows("1", "3"));
		assertEquals("老炮|取消关注|", row(list, 0));
		ShadowToast.reset();
		clickInRow(list, 0, R.id.follow_button);
		waitForToast("操作成功");
		assertFalse(follows("1", "3"));
	}

	@Test
	public void searchChecksItsTextAndPagesItsResults() throws Exception {
		login();
		addFriends(12);
		AddFriendAct add = addFriend();
		// An empty text and a blank text get different messages, and no request is made for
		// either.
		search(add, "");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		search(add, "  ");
		assertEquals("请输入正确的用户名", ShadowToast.getTextOfLatestToast());
		search(add, "无此人");
		// A search with no match shows the empty layout with its message; a search with matches
		// hides it again.
		waitFor(() -> add.searchLayout.getVisibility() == View.VISIBLE);
		assertEquals("没有找到相关用户", add.emptyText.getText().toString());

		search(add, "影迷");
		AdapterView<?> list = add.refreshList.getRefreshableView();
		// Twelve matches come in pages of 10. The added users are followed by "1", so their button
		// offers an unfollow.
		waitForCount(list, 10);
		assertEquals(View.GONE, add.searchLayout.getVisibility());
		assertEquals("影迷0|取消关注|", row(list, 0));
		pull(list, true);
		waitForCount(list, 12);
		// After the second page of 2 rows the page counter stays at 2 on a further pull, because
		// nothing is fetched past the last page.
		assertEquals(2, add.page);
		pull(list, true);
		assertEquals(2, add.page);
	}

	@Test
	public void userHomePageShowsProfileAndPostsFollowsAndSetsARemark() throws Exception {
		login();
		FriendsAct friends = friendsTab();
		AdapterView<?> followings = grid(page(friends, 0), R.id.pull_refresh_grid);
		waitForCount(followings, 1);
		// The avatar opens the home page of "小影", which waits until its follow button exists and
		// its one post has loaded.
		clickInRow(followings, 0, R.id.avatar);
		final HomePageAct home = Robolectric.buildActivity(HomePageAct.class, waitForStarted(friends)).setup().get();
		waitFor(() -> home.followButton != null && home.feedItems.size() == 1);
		assertEquals("小影的主页", ((TextView) home.findViewById(R.id.middle_label)).getText().toString());
		assertEquals("小影", home.nicknameText.getText().toString());
		assertEquals("上海 徐汇区", home.subtitleText.getText().toString());
		assertEquals("已关注", home.followButton.getText().toString());
		// The post is at adapter position 1, and its row starts with the author's name.
		assertTrue(row(home.listView, 1).startsWith("小影|"));
		// an @name in a post opens that user's page by name: here my own
		TextView content = (TextView) home.listView.getAdapter().getView(1, null, home.listView).findViewById(R.id.txt_line_textview);
		int at = content.getText().toString().indexOf("@叮叮");
		((Spanned) content.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
		// The click on the "@" span started a HomePageAct by name, and the page it opens lists
		// user "1"'s post "2".
		final HomePageAct mine = Robolectric.buildActivity(HomePageAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
		waitFor(() -> mine.feedItems.size() == 1);
		assertEquals("2", ((BaseWeibo) mine.feedItems.get(0)).getWeiboId());

		// The action button opens a dialog whose remark entry starts ModifyRemarkAct for a result.
		home.actionButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.view_remark).performClick();
		IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(ModifyRemarkAct.class.getName(), forResult.intent.getComponent().getClassName());
		ModifyRemarkAct remark = Robolectric.buildActivity(ModifyRemarkAct.class, forResult.intent).setup().get();
		remark.noteEdit.setText("影子");
		remark.findViewById(R.id.title_bar_right_menu).performClick();
		waitFor(() -> remark.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The editor's result is delivered by hand. The page then shows the remark as the nickname
		// and keeps the real name in the signature line.
		shadowOf(home).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
		assertEquals("影子", home.nicknameText.getText().toString());
		assertEquals("昵称：小影", home.signatureText.getText().toString());
		// the remark now names the user in the lists
		FriendsAct again = friendsTab();
		AdapterView<?> list = grid(page(again, 0), R.id.pull_refresh_grid);
		waitForCount(list, 1);
		assertEquals("影子|互相关注|取消关注|", row(list, 0));

		ShadowToast.reset();
		// Cancelling through the action dialog and following through the follow button each update
		// the server and the button label.
		home.actionButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.view_cancel_follow).performClick();
		waitForToast("取消关注成功");
		assertFalse(follows("1", "2"));
		assertEquals("关注", home.followButton.getText().toString());
		home.followButton.performClick();
		waitForToast("关注成功");
		assertTrue(follows("1", "2"));
		assertEquals("已关注", home.followButton.getText().toString());
	}

	@Test
	public void ownHomePageFromMineListsMyPostsWithTheirActions() throws Exception {
		login();
		MineAct mine = Robolectric.buildActivity(MineAct.class).setup().get();
		mine.findViewById(R.id.rl_mine_home_page).performClick();
		final HomePageAct home = Robolectric.buildActivity(HomePageAct.class, waitForStarted(mine)).setup().get();
		// Both the loaded item and a laid-out child are needed, because the clicks below go to the
		// child view.
		waitFor(() -> home.feedItems.size() == 1 && home.listView.getChildCount() == 1);
		assertEquals("我的主页", ((TextView) home.findViewById(R.id.middle_label)).getText().toString());
		home.actionButton.performClick();
		IntentForResult publish = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(DingDingPubAct.class.getName(), publish.intent.getComponent().getClassName());
		// On one's own page the action button starts DingDingPubAct for a result with request code
		// 88.
		assertEquals(88, publish.requestCode);

		View post = home.listView.getChildAt(0);
		home.listView.performItemClick(post, 0, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(DingDingDetailAct.class.getName(), detail.getComponent().getClassName());
		// A post click opens DingDingDetailAct with the post under "key_value".
		assertEquals("2", ((BaseWeibo) detail.getSerializableExtra("key_value")).getWeiboId());
		post.findViewById(R.id.ll_favorite).performClick();
		waitForToast("赞+1");
		assertEquals(1, Integer.parseInt(((TextView) home.listView.getChildAt(0).findViewById(R.id.txt_favorite)).getText().toString()));

		// a refused delete puts the post back
		JsonObject stored = null;
		for (JsonElement e : server.db().getAsJsonArray("posts")) {
			// The last post with weibo_id "2" is kept; without one, stored stays null and the next
			// line throws.
			stored = "2".equals(e.getAsJsonObject().get("weibo_id").getAsString()) ? e.getAsJsonObject() : stored;
		}
		// Making "3" the owner makes the server refuse the delete. The post stays in the feed
		// until the owner is set back to "1".
		stored.addProperty("useruid", "3");
		ShadowToast.reset();
		delete(home);
		waitForToast("操作失败");
		assertEquals(1, home.feedItems.size());
		stored.addProperty("useruid", "1");
		delete(home);
		waitForToast("操作成功");
		assertTrue(home.feedItems.isEmpty());
		assertFalse(server.db().getAsJsonArray("posts").contains(stored));
	}

	static void delete(HomePageAct home) {
		// Idling the main looper lays out the list so child 0 exists. The delete button opens a
		// popup, and its "tips_action" view confirms.
		shadowOf(Looper.getMainLooper()).idle();
		home.listView.getChildAt(0).findViewById(R.id.btn_list_item_delete).performClick();
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tips_action).performClick();
	}

	@Test
	public void friendsTabAndHomePageAskForALogin() throws Exception {
		// Only records where "1" is the follower are removed, so after the login the followings
		// list is empty and the two fans remain.
		removeFromServer("follows", "userid", "1");
		FriendsAct friends = friendsTab();
		// Without a stored login the tab starts LoginAct for a result with request code 111.
		IntentForResult login = shadowOf(friends).getNextStartedActivityForResult();
		assertEquals(LoginAct.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(111, login.requestCode);
		// cancelled: back to the activities tab
		shadowOf(friends).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		assertEquals("TAG_HOME_ACTIVITIES", HomeAct.tabHost.getCurrentTabTag());
		// a home page asks too, and closes without one
		MineAct mine = Robolectric.buildActivity(MineAct.class).setup().get();
		mine.findViewById(R.id.rl_mine_home_page).performClick();
		HomePageAct home = Robolectric.buildActivity(HomePageAct.class, waitForStarted(mine)).setup().get();
		IntentForResult gate = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(111, gate.requestCode);
		shadowOf(home).receiveResult(gate.intent, Activity.RESULT_CANCELED, null);
		assertTrue(home.isFinishing());

		login();
		// An OK result with a user now stored makes the tab load both lists.
		shadowOf(friends).receiveResult(login.intent, Activity.RESULT_OK, null);
		waitFor(() -> page(friends, 0).findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
		assertEquals("还没有关注任何人", ((TextView) page(friends, 0).findViewById(R.id.tvwivwNoResultLogoNotice)).getText().toString());
		AdapterView<?> fans = grid(page(friends, 1), R.id.ptr_fans);
		waitForCount(fans, 2);
	}

	@Test
	public void refusedFollowsShowTheServersMessageAndKeepTheRow() throws Exception {
		// Server data is changed after the lists load, so the rows still show the old state when
		// the clicks are refused.
		login();
		FriendsAct friends = friendsTab();
		AdapterView<?> followings = grid(page(friends, 0), R.id.pull_refresh_grid);
		AdapterView<?> fans = grid(page(friends, 1), R.id.ptr_fans);
		waitForCount(followings, 1);
		waitForCount(fans, 2);
		// Without user "3" the follow is refused with the server's message, and the row keeps its
		// unfollowed state.
		removeFromServer("users", "userid", "3");
		clickInRow(fans, 0, R.id.follow_action_btn);
		waitForToast("用户不存在");
		assertEquals("老炮|未关注|关注|", row(fans, 0));
		removeFromServer("follows", "userid", "1");
		clickInRow(followings, 0, R.id.follow_button);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("操作失败");
		assertEquals("小影|互相关注|取消关注|", row(followings, 0));
	}

	@Test
	public void remarkChecksItsLengthAndNeedsTheFollow() throws Exception {
		login();
		User other = new User();
		other.setUserId("2");
		other.setUname("小影");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), HomePageAct.class).putExtra("key_user", other);
		// The home page is opened directly with a "key_user" extra, without going through a list.
		final HomePageAct home = Robolectric.buildActivity(HomePageAct.class, open).setup().get();
		waitFor(() -> home.followButton != null);
		home.actionButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.view_remark).performClick();
		final ModifyRemarkAct remark = Robolectric.buildActivity(ModifyRemarkAct.class,
				shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
		// The clear button shows only while the field holds text.
		assertEquals(View.GONE, remark.clearButton.getVisibility());
		// Six characters pass the limit of 5, so the commit is refused locally with a toast.
		remark.noteEdit.setText("一二三四五六");
		assertEquals(View.VISIBLE, remark.clearButton.getVisibility());
		remark.findViewById(R.id.title_bar_right_menu).performClick();
		assertEquals("备注名不能超过5个汉字或15个字母，数字", ShadowToast.getTextOfLatestToast());
		remark.clearButton.performClick();
		assertEquals("", remark.noteEdit.getText().toString());
		assertEquals(View.GONE, remark.clearButton.getVisibility());
		// Once the follow is removed, the server refuses the remark, and the editor stays open.
		removeFromServer("follows", "userid", "1");
		remark.noteEdit.setText("影子");
		remark.findViewById(R.id.title_bar_right_menu).performClick();
		waitForToast("请先关注该用户");
		assertFalse(remark.isFinishing());
	}
}
