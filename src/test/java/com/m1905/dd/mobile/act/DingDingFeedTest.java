/*
 * Exercises the DingDing feed screen under Robolectric. login sets the application's user,
 * openFeed builds DingDingAct and waits until its items list holds the expected count, and the
 * tests then act on rows built by the activity's own adapter. Paging, caching, opening other
 * screens from a row, likes, deletion and the photo viewer are each checked both on screen and in
 * the test server's JSON lists. The static helpers are reused by DingDingPubTest.
 */
package com.m1905.dd.mobile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.ListContainer;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.view.GalleryViewPager;
import com.m1905.dd.mobile.view.PhotoImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** My DingDing (the feed of my and my followees' posts): paging and cache, like, delete, the photo viewer. */
public class DingDingFeedTest extends AppTestCase {
	/**
	 * Only the user id is set; every other User field keeps its default.
	 */
	static void login(String id) {
		User u = new User();
		u.setUserId(id);
		((AppContext) RuntimeEnvironment.getApplication()).setUser(u);
	}

	/**
	 * DingDingPubTest also uses this through a static import. Only the latest toast is compared.
	 */
	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Polls the activity's items list until it holds exactly n entries, then returns the same
	 * activity so calls can chain.
	 */
	static DingDingAct waitForItems(final DingDingAct act, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return act.items.size() == n;
			}
		});
		return act;
	}

	/**
	 * Logs in before the activity is built, so the screen starts as this user.
	 */
	static DingDingAct openFeed(String user, int n) throws Exception {
		login(user);
		return waitForItems(Robolectric.buildActivity(DingDingAct.class).setup().get(), n);
	}

	static String id(DingDingAct act, int i) {
		return ((BaseWeibo) act.items.get(i)).getWeiboId();
	}

	/** A feed row as the list's adapter makes it. */
	static View row(DingDingAct act, int i) {
		return act.adapter.getView(i, null, act.pullListView.getRefreshableView());
	}

	/**
	 * Reads the horizontal scale out of the image's 3x3 matrix; MSCALE_X is the first of the nine
	 * values.
	 */
	static float scale(PhotoImageView image) {
		float[] m = new float[9];
		image.getImageMatrix().getValues(m);
		return m[Matrix.MSCALE_X];
	}

	/**
	 * Returns the first object in the list whose key field equals value, or null. Unlike
	 * DingDingDetailTest.record, it returns the JsonObject itself.
	 */
	static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void feedFromMineTabPagesAndCaches() throws Exception {
		JsonArray posts = server.db().getAsJsonArray("posts");
		// Eleven copies of the second seeded post, with ids 10 to 20, are added so the feed runs
		// past one page: 10 items on the first load and 3 more on the next, 13 in all.
		for (int i = 10; i <= 20; i++) {
			JsonObject p = posts.get(1).getAsJsonObject().deepCopy();
			p.addProperty("weibo_id", String.valueOf(i));
			posts.add(p);
		}
		login("1");
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		((RadioButton) home.findViewById(R.id.home_tab_Mine)).performClick();
		assertEquals("TAG_HOME_MINE", home.getTabHost().getCurrentTabTag());
		// Robolectric starts no embedded tab activities: the Mine tab's screen is built as its host would.
		MineAct mine = Robolectric.buildActivity(MineAct.class).setup().get();
		mine.findViewById(R.id.rl_routine_mine).performClick();
		Intent next = waitForStarted(mine);
		assertEquals(DingDingAct.class.getName(), next.getComponent().getClassName());
		// The controller is kept so the activity can be taken through pause, stop and destroy at
		// the end.
		ActivityController<DingDingAct> c = Robolectric.buildActivity(DingDingAct.class, next).setup();
		DingDingAct act = waitForItems(c.get(), 10);
		// Newest first: my posts and those of user 2, whom I follow; user 3's post 3 is not in it.
		assertEquals("20", id(act, 0));
		// onPullUpToRefresh is called directly to load the next page. Items grow from 10 to 13,
		// with the seeded posts 2 and 1 last.
		act.onPullUpToRefresh(act.pullListView);
		waitForItems(act, 13);
		assertEquals("2", id(act, 11));
		assertEquals("1", id(act, 12));
		View row = row(act, 12);
		assertEquals("小影", ((TextView) row.findViewById(R.id.item_comment_tv_user_name)).getText().toString());
		assertEquals("星际归途", ((TextView) row.findViewById(R.id.inc_related_tv_name)).getText().toString());
		assertEquals("8.1", ((TextView) row.findViewById(R.id.inc_related_tv_score)).getText().toString());
		assertEquals(1, ((GridView) row.findViewById(R.id.inc_photo_grid)).getAdapter().getCount());
		assertEquals("1", ((TextView) row.findViewById(R.id.item_comment_tv_views)).getText().toString());
		// The more button is hidden on post 1's row, because that post is not user 1's.
		assertEquals(View.GONE, row.findViewById(R.id.item_comment_bt_comment).getVisibility());
		// A third pull finds nothing more: the toast shows and the list stays at 13.
		act.onPullUpToRefresh(act.pullListView);
		waitForToast("没有更多了");
		assertEquals(13, act.items.size());

		// Left, the list is cached: the next visit shows it before any reply.
		c.pause().stop().destroy();
		// create alone, without start or resume, already shows the 13 cached items.
		assertEquals(13, Robolectric.buildActivity(DingDingAct.class).create().get().items.size());
	}

	/** What a row hands the detail, home page and forward screens (theirs to show). */
	@Test
	public void rowsOpenDetailHomePageAndForward() throws Exception {
		// User 1's feed holds two posts: their own post 2 first, then post 1.
		DingDingAct act = openFeed("1", 2);
		ListView list = act.pullListView.getRefreshableView();
		// Position 1 is clicked with the list's second child view, and the detail receives post 1
		// under key_value.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(DingDingDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", ((BaseWeibo) detail.getSerializableExtra("key_value")).getWeiboId());
		View row = row(act, 1);
		row.findViewById(R.id.item_comment_layout_footer).performClick();
		// The footer's click starts a screen whose key_num extra is 2 for this row.
		assertEquals(2, shadowOf(act).getNextStartedActivity().getIntExtra("key_num", 0));
		row.findViewById(R.id.item_comment_iv_user_avatar).performClick();
		Intent home = shadowOf(act).getNextStartedActivity();
		assertEquals(HomePageAct.class.getName(), home.getComponent().getClassName());
		// The avatar opens the home page of the post's author, user 2.
		assertEquals("2", ((User) home.getSerializableExtra("key_user")).getUserId());
		// "@叮叮" in the text is a link to that user's home page.
		TextView text = (TextView) row.findViewById(R.id.inc_comment_text_content);
		Spanned spanned = (Spanned) text.getText();
		// The spans over the first @ character are looked up, and the first of them is clicked.
		ClickableSpan[] mention = spanned.getSpans(spanned.toString().indexOf('@'), spanned.toString().indexOf('@') + 1,
				ClickableSpan.class);
		mention[0].onClick(text);
		assertEquals("叮叮", ((User) shadowOf(act).getNextStartedActivity().getSerializableExtra("key_user")).getUname());
		row.findViewById(R.id.item_comment_layout_content).performClick();
		IntentForResult forward = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(ForwardAct.class.getName(), forward.intent.getComponent().getClassName());
		assertEquals(108, forward.requestCode);
	}

	@Test
	public void likeAndUnlikeFromFeed() throws Exception {
		DingDingAct act = openFeed("1", 2);
		// Clicking the header likes post 1: its favorite count goes from 1 to 2, and a post_likes
		// entry for weibo 1 and user 1 appears.
		row(act, 1).findViewById(R.id.item_comment_layout_header).performClick();
		waitForToast("赞+1");
		assertEquals(2, ((BaseWeibo) act.items.get(1)).getFavorite());
		assertTrue(server.db().getAsJsonArray("post_likes").toString().contains("\"weibo_id\":\"1\",\"userid\":\"1\""));
		row(act, 1).findViewById(R.id.item_comment_layout_header).performClick();
		// A second click right away only shows the too-frequent toast. After a one-second sleep
		// the click unlikes, taking the count back to 1 and removing user 1's entry.
		assertEquals("请勿频繁操作", ShadowToast.getTextOfLatestToast());
		Thread.sleep(1000);
		row(act, 1).findViewById(R.id.item_comment_layout_header).performClick();
		waitForToast("取消赞");
		assertEquals(1, ((BaseWeibo) act.items.get(1)).getFavorite());
		assertFalse(server.db().getAsJsonArray("post_likes").toString().contains("\"userid\":\"1\""));
	}

	@Test
	public void deleteOwnPostAndRefusedDelete() throws Exception {
		DingDingAct act = openFeed("1", 2);
		View mine = act.pullListView.getRefreshableView().getChildAt(0);
		// Only my own post (2, first) has the more button.
		assertEquals(View.VISIBLE, mine.findViewById(R.id.item_comment_bt_comment).getVisibility());
		// Refused by the server (the post is no longer mine there): it comes back into the list.
		JsonObject post = find(server.db().getAsJsonArray("posts"), "weibo_id", "2");
		// Changing useruid on the server alone gets the delete refused. It is set back to 1 before
		// the second try, which leaves one item in the list and removes post 2 from the server.
		post.addProperty("useruid", "3");
		mine.findViewById(R.id.item_comment_bt_comment).performClick();
		clickPopupDelete();
		waitForToast("操作失败");
		assertEquals("2", id(act, 0));
		post.addProperty("useruid", "1");
		act.pullListView.getRefreshableView().getChildAt(0).findViewById(R.id.item_comment_bt_comment).performClick();
		clickPopupDelete();
		waitForToast("操作成功");
		assertEquals(1, act.items.size());
		assertEquals(null, find(server.db().getAsJsonArray("posts"), "weibo_id", "2"));
	}

	/**
	 * Clicks tips_action in the latest popup window the application showed, the entry these tests
	 * use to delete.
	 */
	static void clickPopupDelete() {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tips_action).performClick();
	}

	@Test
	public void photoViewerShowsAndTogglesPhotoLikes() throws Exception {
		JsonObject post = find(server.db().getAsJsonArray("posts"), "weibo_id", "1");
		// A second picture is appended to post 1, made from the first post's first picture URL
		// with p1 replaced by p2, so the post shows two photos.
		post.getAsJsonArray("pics").add(server.db().getAsJsonArray("posts").get(0).getAsJsonObject()
				.getAsJsonArray("pics").get(0).getAsString().replace("p1", "p2"));
		DingDingAct feed = openFeed("1", 2);
		GridView grid = (GridView) row(feed, 1).findViewById(R.id.inc_photo_grid);
		// Tapping position 1 opens the viewer at the second photo, so its indicator reads 2/2.
		grid.performItemClick(null, 1, 1);
		Intent next = waitForStarted(feed);
		assertEquals(DisplayPhotoAct.class.getName(), next.getComponent().getClassName());
		assertEquals(2, ((ListContainer) next.getSerializableExtra("key_value")).getItems().size());
		final DisplayPhotoAct act = Robolectric.buildActivity(DisplayPhotoAct.class, next).setup().get();
		final View favorite = act.findViewById(R.id.favorite_layout);
		final TextView count = (TextView) act.findViewById(R.id.favorite_count);
		// The like button is waited for until it becomes visible, before its count is read.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return favorite.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("2/2", ((TextView) act.findViewById(R.id.display_page_indicator)).getText().toString());
		assertEquals("0", count.getText().toString());
		// Each click toggles the like. The first goes from 0 to 1, selects the button and adds a
		// photo_likes entry for attach_id 1_1; the second goes back to 0, deselects the button and
		// removes the entry.
		favorite.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(count.getText().toString()) && favorite.isSelected();
			}
		});
		assertTrue(find(server.db().getAsJsonArray("photo_likes"), "attach_id", "1_1") != null);
		favorite.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(count.getText().toString()) && !favorite.isSelected();
			}
		});
		assertEquals(null, find(server.db().getAsJsonArray("photo_likes"), "attach_id", "1_1"));

		// A double tap zooms the photo to three times its fitted size.
		final PhotoImageView image = ((GalleryViewPager) act.findViewById(R.id.gallery_view)).currentImage;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return image.getVisibility() == View.VISIBLE;
			}
		});
		// Two down-up pairs at the same point and time make a double tap. The scale must then be
		// three times the fitted one within 0.01; for example, a fitted 0.5 becomes 1.5.
		float fitted = scale(image);
		for (int i = 0; i < 2; i++) {
			image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
			image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
		}
		assertEquals(3 * fitted, scale(image), 0.01);

		// Paging back to the first photo fetches its own info.
		((android.support.v4.view.ViewPager) act.findViewById(R.id.gallery_view)).setCurrentItem(0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1/2".equals(((TextView) act.findViewById(R.id.display_page_indicator)).getText().toString())
						&& favorite.getVisibility() == View.VISIBLE;
			}
		});
	}
}
