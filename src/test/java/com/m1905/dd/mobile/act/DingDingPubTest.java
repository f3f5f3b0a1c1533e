/*
 * Drives the publish screen from the feed through the link picker, the album picker and the
 * camera, then checks the post the test server stored and how it heads the feed. Photo results are
 * delivered by hand through comeBack, which waits until AppPaths.pendingTasks and the photo grid
 * agree on the count. The @Before method clears the photo and bitmap lists the pickers keep, since
 * they outlive a screen and would carry picks from one test into the next.
 */
package com.m1905.dd.mobile.act;

import static com.m1905.dd.mobile.act.DingDingFeedTest.id;
import static com.m1905.dd.mobile.act.DingDingFeedTest.login;
import static com.m1905.dd.mobile.act.DingDingFeedTest.openFeed;
import static com.m1905.dd.mobile.act.DingDingFeedTest.waitForItems;
import static com.m1905.dd.mobile.act.DingDingFeedTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.config.AppPaths;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** Publishing a post: text with emoji, a linked person, photos from the camera and the album; the screen's checks. */
public class DingDingPubTest extends AppTestCase {
	/**
	 * Writes a blank 40 by 30 JPEG at the path, creating the parent folders first, so the camera
	 * and album flows have a real file to load.
	 */
	static File photo(String path) throws Exception {
		File f = new File(path);
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	/** Comes back to the publish screen with the result, in SDK 35's order; its grid then shows the photos. */
	static void comeBack(ActivityController<DingDingPubAct> c, Intent sent, int resultCode, final int photos) throws Exception {
		// The wait expects the grid to hold one cell more than the photos. For example, after the
		// camera photo pendingTasks is 1 and getCount is 2.
		comeBackWith(c, sent, resultCode, null);
		final GridView grid = (GridView) c.get().findViewById(R.id.photo_grid);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppPaths.pendingTasks.size() == photos && grid.getCount() == photos + 1;
			}
		});
	}

	/** Opens the album picker from the publish screen: its albums as the media store has them now. */
	static ActivityController<AlbumPicActivity> openAlbums(DingDingPubAct pub, IntentForResult[] sent) {
		pickFromDialog(pub, R.id.btn_from_album);
		sent[0] = shadowOf(pub).getNextStartedActivityForResult();
		// 102 is the request code of the album picker.
		assertEquals(102, sent[0].requestCode);
		return Robolectric.buildActivity(AlbumPicActivity.class, sent[0].intent).setup();
	}

	static void pickFromDialog(DingDingPubAct pub, int button) {
		GridView grid = (GridView) pub.findViewById(R.id.photo_grid);
		// The last grid cell opens the source dialog, and the given button in the latest dialog
		// then picks the camera or the album.
		grid.performItemClick(null, grid.getCount() - 1, 0);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	/** No photos picked yet (the picker's lists are static and outlive a screen). */
	@Before
	public void noPhotos() {
		SignInTest.Photos.paths.clear();
		ScaledBitmapLoader.paths.clear();
		ScaledBitmapLoader.bitmaps.clear();
		ScaledBitmapLoader.loadCount = 0;
		AppPaths.pendingTasks.clear();
	}

	@Test
	public void publishWithPhotosAndLinkHeadsTheFeed() throws Exception {
		// Registers SignInTest.Photos as the media store provider, so the album picker lists
		// whatever paths that class holds, which is none at first.
		Robolectric.setupContentProvider(SignInTest.Photos.class, MediaStore.AUTHORITY);
		DingDingAct feed = openFeed("1", 2);
		feed.findViewById(R.id.act_title_action_rb).performClick();
		IntentForResult toPub = shadowOf(feed).getNextStartedActivityForResult();
		// 88 is the request code for publishing from the feed's title button.
		assertEquals(88, toPub.requestCode);
		ActivityController<DingDingPubAct> c = Robolectric.buildActivity(DingDingPubAct.class, toPub.intent).setup();
		final DingDingPubAct pub = c.get();
		EditText input = (EditText) pub.findViewById(R.id.content_input);
		input.setText("看了#星际归途#，推荐给@小影 ");
		// The caret is moved to the end so the emoji is inserted after the text.
		input.setSelection(input.length());
		((GridView) pub.findViewById(R.id.emoji_grid)).performItemClick(null, 10, 0);
		assertEquals("看了#星际归途#，推荐给@小影 [微笑]", input.getText().toString());
		// The counter shows the characters left out of 300. The text here is 20 characters long,
		// so the counter reads 280.
		assertEquals(String.valueOf(300 - input.length()), ((TextView) pub.findViewById(R.id.count)).getText().toString());

		// The link picker: the hot films and persons, then a search.
		pub.findViewById(R.id.link).performClick();
		IntentForResult toLink = shadowOf(pub).getNextStartedActivityForResult();
		assertEquals(HotVideoAct.class.getName(), toLink.intent.getComponent().getClassName());
		final HotVideoAct link = Robolectric.buildActivity(HotVideoAct.class, toLink.intent).setup().get();
		// The picker shows five hot entries before any search, and typing a name narrows listItems
		// to one match.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return link.gridItems.size() == 5;
			}
		});
		link.searchEdit.getEdt().setText("孙");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return link.listItems.size() == 1;
			}
		});
		ListView results = (ListView) link.findViewById(R.id.vlist);
		results.performItemClick(null, 0, 0);
		// Picking a search result finishes the picker at once. Its result code and intent are
		// handed back by hand, and the link button then shows the chosen name.
		assertTrue(link.isFinishing());
		shadowOf(pub).receiveResult(toLink.intent, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
		assertEquals("孙丽", ((TextView) pub.findViewById(R.id.link)).getText().toString());

		// The album picker, with nothing in the media store yet: no albums; back.
		IntentForResult[] toAlbums = new IntentForResult[1];
		ActivityController<AlbumPicActivity> albums = openAlbums(pub, toAlbums);
		// The provider is still empty, so the album list has no rows; top_return cancels, and
		// comeBack expects zero photos.
		assertEquals(0, ((ListView) albums.get().findViewById(R.id.ablum_listview)).getCount());
		albums.get().findViewById(R.id.top_return).performClick();
		comeBack(c, toAlbums[0].intent, Activity.RESULT_CANCELED, 0);

		// A photo from the camera, written where the app asked.
		pickFromDialog(pub, R.id.btn_take_picture);
		IntentForResult toCamera = shadowOf(pub).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
		// The camera is not run: the test writes the file itself at the path of the EXTRA_OUTPUT
		// URI.
		photo(((Uri) toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		comeBack(c, toCamera.intent, Activity.RESULT_OK, 1);

		// An image added to the media store since shows in the album picker; it is picked.
		SignInTest.Photos.paths.add(photo(AppPaths.imageDir + "album.jpg").getPath());
		albums = openAlbums(pub, toAlbums);
		ListView albumList = (ListView) albums.get().findViewById(R.id.ablum_listview);
		assertEquals(1, albumList.getCount());
		albumList.performItemClick(null, 0, 0);
		IntentForResult toGrid = shadowOf(albums.get()).getNextStartedActivityForResult();
		ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, toGrid.intent).setup().get();
		GridView photos = (GridView) grid.findViewById(R.id.gridView);
		assertEquals(1, photos.getCount());
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.imageView).performClick();
		grid.findViewById(R.id.title_right_button).performClick();
		// The grid's result goes back to the album picker, which finishes. The album picker's
		// result then reaches the publish screen, which now waits for two photos.
		comeBackWith(albums, toGrid.intent, shadowOf(grid).getResultCode(), null);
		assertTrue(albums.get().isFinishing());
		comeBack(c, toAlbums[0].intent, shadowOf(albums.get()).getResultCode(), 2);

		pub.findViewById(R.id.btn_send).performClick();
		waitForToast("发布成功");
		assertTrue(pub.isFinishing());
		// The publish screen finishes with result code 1, the same code given back to the feed
		// below.
		assertEquals(1, shadowOf(pub).getResultCode());
		JsonArray posts = server.db().getAsJsonArray("posts");
		JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
		assertEquals("看了#星际归途#，推荐给@小影 [微笑]", post.get("content").getAsString());
		// relate_type 2 with relate_id 502 is the person picked in the link picker;
		// linkFilmFromHotPosters shows a film going out as type 1.
		assertEquals(2, post.get("relate_type").getAsInt());
		assertEquals("502", post.get("relate_id").getAsString());
		assertEquals(2, post.getAsJsonArray("pics").size());
		// Reading one byte from the second picture's URL shows that the uploaded file is served.
		InputStream served = new URL(post.getAsJsonArray("pics").get(1).getAsString()).openStream();
		assertTrue(served.read() >= 0);
		served.close();

		// Back in the feed, the new post heads it.
		shadowOf(feed).receiveResult(toPub.intent, 1, null);
		waitForItems(feed, 3);
		assertEquals(post.get("weibo_id").getAsString(), id(feed, 0));
		View row = DingDingFeedTest.row(feed, 0);
		assertEquals("孙丽", ((TextView) row.findViewById(R.id.inc_related_tv_name)).getText().toString());
		assertEquals(2, ((GridView) row.findViewById(R.id.inc_photo_grid)).getAdapter().getCount());
	}

	/** A film picked from the hot posters goes out as fid; a search without match says so. */
	@Test
	public void linkFilmFromHotPosters() throws Exception {
		login("1");
		// Built with no intent, the publish screen is used here without the feed.
		DingDingPubAct pub = Robolectric.buildActivity(DingDingPubAct.class).setup().get();
		pub.findViewById(R.id.link).performClick();
		IntentForResult toLink = shadowOf(pub).getNextStartedActivityForResult();
		final HotVideoAct link = Robolectric.buildActivity(HotVideoAct.class, toLink.intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return link.gridItems.size() == 5;
			}
		});
		// A search with no match shows the retry panel with the list load-error text.
		link.searchEdit.getEdt().setText("无此片");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return link.retryPanel.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(link.getString(R.string.load_error_list_webdata), link.retryText.getText().toString());
		link.searchEdit.getEdt().setText("");
		GridView posters = (GridView) link.findViewById(R.id.ggrid);
		// The most posted film comes first.
		link.gridAdapter.getView(0, null, posters).findViewById(R.id.search_item_image).performClick();
		// right_btn confirms the poster picked from the grid.
		link.findViewById(R.id.right_btn).performClick();
		shadowOf(pub).receiveResult(toLink.intent, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());
		assertEquals("星际归途", ((TextView) pub.findViewById(R.id.link)).getText().toString());
		((EditText) pub.findViewById(R.id.content_input)).setText("好片");
		pub.findViewById(R.id.btn_send).performClick();
		waitForToast("发布成功");
		JsonArray posts = server.db().getAsJsonArray("posts");
		JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
		// The film goes out as relate_type 1 with its id, 101.
		assertEquals(1, post.get("relate_type").getAsInt());
		assertEquals("101", post.get("relate_id").getAsString());
	}

	@Test
	public void publishChecks() throws Exception {
		login("1");
		DingDingPubAct pub = Robolectric.buildActivity(DingDingPubAct.class).setup().get();
		EditText input = (EditText) pub.findViewById(R.id.content_input);
		// The post count is kept beforehand to check that no refused send adds a post.
		int posts = server.db().getAsJsonArray("posts").size();
		pub.findViewById(R.id.btn_send).performClick();
		waitForToast("您还没有输入叮叮");

		// The text stops at 300 characters.
		input.setText(new String(new char[310]).replace('\0', '叮'));
		assertEquals(300, input.length());
		assertEquals("0", ((TextView) pub.findViewById(R.id.count)).getText().toString());

		// Logged out, nothing is sent; an unknown user is refused by the server with its message.
		((AppContext) pub.getApplication()).setUser(null);
		pub.findViewById(R.id.btn_send).performClick();
		waitForToast("账户已过期,请先登录");
		// User 99 is unknown to the server, so the send comes back with the server's message.
		// Neither refused send adds a post, and the screen stays open.
		login("99");
		pub.findViewById(R.id.btn_send).performClick();
		waitForToast("用户不存在");
		assertEquals(posts, server.db().getAsJsonArray("posts").size());
		assertTrue(!pub.isFinishing());
	}
}
