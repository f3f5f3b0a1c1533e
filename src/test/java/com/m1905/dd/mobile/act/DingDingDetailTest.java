/*
 * Drives the post detail screen under Robolectric against the test server's data. feed logs a user
 * in and posts to the feed URL, feedPost picks one post out of that parsed page, and openDetail
 * starts the detail activity with it, so each test starts from the object a feed click hands over.
 * The tab helpers idle the main looper before reading the fragment in R.id.fragment. The wait
 * helpers poll through the inherited waitFor until a row count, a text, a toast or a finish
 * appears. Afterwards, record and countOf read the server's JSON lists to check what each action
 * stored.
 */
package com.m1905.dd.mobile.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.PullToRefreshListView;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.MediaInfo;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** A post's detail (entered from a feed item): tabs, comment, reply, delete, forward, like, video, share. */
public class DingDingDetailTest extends AppTestCase {

	/** Logs the user in and gives their feed (my_ding_ding_url) as the app's parser reads it. */
	static List<?> feed(String userid) throws Exception {
		// Besides fetching the feed, this leaves the given user set on the application for the
		// rest of the test.
		User u = new User();
		u.setUserId(userid);
		((AppContext) RuntimeEnvironment.getApplication()).setUser(u);
		// The URL is the host string resource joined with the feed path resource.
		HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(
				R.string.host_url) + RuntimeEnvironment.getApplication().getString(R.string.my_ding_ding_url))
				.openConnection();
		// setDoOutput together with getOutputStream turns the request into a POST that carries the
		// form body below.
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		// The body is a plain form string; for user 1 it reads userid=1&weibo_id=0&ps=10, encoded
		// as UTF-8.
		out.write(("userid=" + userid + "&weibo_id=0&ps=10").getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		// The \A delimiter makes Scanner return the whole reply as one token, which parseWeiboPage
		// turns into the page whose items are returned.
		return JsonParser.parseWeiboPage(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getItems();
	}

	/**
	 * Finds a post in the user's first feed page by comparing weibo ids with equals. A post
	 * missing from that page fails the test with an AssertionError that names both ids.
	 */
	static BaseWeibo feedPost(String userid, String weiboId) throws Exception {
		for (Object o : feed(userid)) {
			if (((BaseWeibo) o).getWeiboId().equals(weiboId)) {
				return (BaseWeibo) o;
			}
		}
		throw new AssertionError("post " + weiboId + " not in the feed of " + userid);
	}

	/** Opens the detail with the intent a feed item's click gives (DingDingItemClickListener). */
	static DingDingDetailAct openDetail(BaseWeibo post) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDingDetailAct.class);
		// key_value is the extra the feed's click puts the post under, as DingDingFeedTest checks.
		intent.putExtra("key_value", post);
		// setup takes the activity through create, start and resume, so its views exist when the
		// test reads them.
		return Robolectric.buildActivity(DingDingDetailAct.class, intent).setup().get();
	}

	/** The view of the tab shown (comments, forwards or likes). */
	static View tab(DingDingDetailAct act) {
		// Idling the main looper first runs pending work such as a tab switch, so findFragmentById
		// returns the fragment of the tab just clicked.
		shadowOf(Looper.getMainLooper()).idle();
		return act.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
	}

	static ListView tabList(DingDingDetailAct act) {
		// The tabs hold their PullToRefreshListView under different ids, so the ids are tried in
		// turn and the first one found gives the inner ListView. A tab with none of them fails the
		// test.
		for (int id : new int[] { R.id.pull_refresh_comment_list, R.id.listView, R.id.listview }) {
			View v = tab(act).findViewById(id);
			if (v != null) {
				return ((PullToRefreshListView) v).getRefreshableView();
			}
		}
		throw new AssertionError("no list in the tab");
	}

	/**
	 * Waits until the current tab's adapter reports exactly n rows. The tab is looked up again on
	 * every poll, so a tab switch that happens between polls is picked up.
	 */
	static void waitForRows(final DingDingDetailAct act, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return tabList(act).getAdapter().getCount() == n;
			}
		});
	}

	/**
	 * Builds the row view from the adapter for the position instead of reading a laid-out child,
	 * so rows that are off screen can be read too.
	 */
	static View row(DingDingDetailAct act, int position) {
		ListView list = tabList(act);
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Looks the id up anywhere in the activity's window, through its decor view.
	 */
	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static void waitForText(final View root, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(root, id).equals(text);
			}
		});
	}

	/**
	 * Only the latest toast counts. If an older toast with the same text is still the latest, the
	 * wait ends at once.
	 */
	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * isFinishing turns true once the screen calls finish, which the tests use as the sign that a
	 * submit completed.
	 */
	static void waitFinished(final Activity a) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}

	/** Clicks the clickable span over the given part of the text view's text. */
	static void clickSpan(TextView view, String part) {
		Spanned s = (Spanned) view.getText();
		int at = s.toString().indexOf(part);
		s.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
	}

	/**
	 * Returns the first entry of the named server list whose key field, read as a string, equals
	 * value, or null when none does.
	 */
	JsonElement record(String list, String key, String value) {
		for (JsonElement e : server.db().getAsJsonArray(list)) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Counts the entries of the named list whose key field equals value. Every entry must have
	 * that key, because get returns null for a missing key and getAsString on null throws.
	 */
	int countOf(String list, String key, String value) {
		int n = 0;
		for (JsonElement e : server.db().getAsJsonArray(list)) {
			n += e.getAsJsonObject().get(key).getAsString().equals(value) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void detailShowsPostCountsAndTabs() throws Exception {
		// Post 1 is opened as user 1, and the header and the three tab counts are checked before
		// any tab content is read.
		DingDingDetailAct act = openDetail(feedPost("1", "1"));
		assertEquals("小影", text(act, R.id.content));
		assertEquals("星际归途", text(act, R.id.title));
		assertEquals("转发 0", text(act, R.id.tab_forward));
		assertEquals("评论 1", text(act, R.id.tab_comment));
		assertEquals("赞 1", text(act, R.id.tab_praise));
		// the comments tab opens first, filled from method_weibo_comment
		waitForRows(act, 1);
		assertEquals("同去同去", text(row(act, 0), R.id.commentContent));
		assertEquals("叮叮", text(row(act, 0), R.id.commentName));
		// @name opens the user's page; a link the browser; a photo the viewer
		TextView body = (TextView) act.findViewById(R.id.text);
		assertTrue(body.getText().toString().startsWith("刚看完#星际归途#"));
		clickSpan(body, "@叮叮");
		Intent page = shadowOf(act).getNextStartedActivity();
		assertEquals(HomePageAct.class.getName(), page.getComponent().getClassName());
		assertEquals("叮叮", ((User) page.getSerializableExtra("key_user")).getUname());
		// linkify is tried on a separate TextView; the intent it starts carries the URL it found
		// as its data.
		TextView link = new TextView(act);
		link.setText(act.linkify("看 http://example.com/a 吧"));
		clickSpan(link, "http");
		assertEquals("http://example.com/a", shadowOf(act).getNextStartedActivity().getDataString());
		GridView grid = (GridView) act.findViewById(R.id.grid_view);
		// performItemClick at position 0 stands for a tap on the first photo. The viewer gets that
		// index in key_index, where -1 would mean the extra is missing.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent photo = shadowOf(act).getNextStartedActivity();
		assertEquals(DisplayPhotoAct.class.getName(), photo.getComponent().getClassName());
		assertEquals(0, photo.getIntExtra("key_index", -1));
		// the forwards tab: none yet
		act.findViewById(R.id.tab_forward).performClick();
		waitForText(tab(act), R.id.empty_text, "还没有转发，快抢沙发吧！");
		// the likes tab lists who liked it
		act.findViewById(R.id.tab_praise).performClick();
		waitForRows(act, 1);
		assertEquals("老炮", text(row(act, 0), R.id.user_name));
	}

	@Test
	public void commentAndReplyShowInTheCommentsTab() throws Exception {
		// User 2 opens post 1, so its existing comment is not theirs, and its row later offers a
		// reply rather than a delete.
		DingDingDetailAct act = openDetail(feedPost("2", "1"));
		waitForRows(act, 1);
		act.findViewById(R.id.comment_linearlayout).performClick();
		// The comment screen is started for a result with request code 107. The test builds that
		// screen itself from the captured intent, since Robolectric does not start it.
		IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(107, started.requestCode);
		CommentAct comment = Robolectric.buildActivity(CommentAct.class, started.intent).setup().get();
		comment.findViewById(R.id.title_button).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) comment.findViewById(R.id.comment_content_edit)).setText(new String(new char[301]).replace('\0', '好'));
		comment.findViewById(R.id.title_button).performClick();
		assertEquals("评论内容不能超过300字", ShadowToast.getTextOfLatestToast());
		((EditText) comment.findViewById(R.id.comment_content_edit)).setText("我也想看");
		comment.findViewById(R.id.title_button).performClick();
		waitFinished(comment);
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The result is delivered by hand with receiveResult. The comments tab then reloads to two
		// rows, with the new comment first.
		shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, null);
		waitForRows(act, 2);
		assertEquals("我也想看", text(row(act, 0), R.id.commentContent));
		waitForText(act.getWindow().getDecorView(), R.id.tab_comment, "评论 2");
		// reply to 叮叮's comment (someone else's row shows the reply button, not delete)
		View other = row(act, 1);
		assertEquals(View.GONE, other.findViewById(R.id.replyButton).getVisibility());
		other.findViewById(R.id.commentScore).performClick();
		started = shadowOf(act).getNextStartedActivityForResult();
		// Request code 109 and a key_id of 1 tie the reply to comment 1.
		assertEquals(109, started.requestCode);
		assertEquals("1", started.intent.getStringExtra("key_id"));
		ReplyAct reply = Robolectric.buildActivity(ReplyAct.class, started.intent).setup().get();
		((EditText) reply.findViewById(R.id.input_reply)).setText("好呀");
		// cb_forward ticks the also-forward option, which is checked below in the posts list.
		reply.findViewById(R.id.cb_forward).performClick();
		reply.findViewById(R.id.btn_function_request).performClick();
		waitFinished(reply);
		// The reply screen finishes with result code 1, not RESULT_OK (-1), and that same code is
		// handed back.
		assertEquals(1, shadowOf(reply).getResultCode());
		shadowOf(act).receiveResult(started.intent, 1, null);
		waitForRows(act, 3);
		assertEquals("回复@叮叮:好呀", text(row(act, 0), R.id.commentContent));
		// the reply went to 叮叮's comment, and "also forward" forwarded the post
		JsonElement sent = record("post_comments", "content", "回复@叮叮:好呀");
		assertEquals("1", sent.getAsJsonObject().get("reply_comment_id").getAsString());
		// Exactly one post now has transpond_id 1: the forward of post 1 made alongside the reply.
		assertEquals(1, countOf("posts", "transpond_id", "1"));
	}

	@Test
	public void deleteOwnComment() throws Exception {
		// User 1 opens post 1, whose only comment is theirs, so the row hides commentScore and
		// replyButton leads to deletion.
		DingDingDetailAct act = openDetail(feedPost("1", "1"));
		waitForRows(act, 1);
		View own = row(act, 0);
		assertEquals(View.GONE, own.findViewById(R.id.commentScore).getVisibility());
		own.findViewById(R.id.replyButton).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming removes the row from the list at once, before the server's toast arrives; the
		// count of 0 is checked right after the click.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(0, tabList(act).getAdapter().getCount());
		waitForToast("操作成功");
		// com.delComment makes the detail fetch its counts again
		waitForText(act.getWindow().getDecorView(), R.id.tab_comment, "评论 0");
		assertEquals(0, server.db().getAsJsonArray("post_comments").size());
	}

	@Test
	public void refusedRepliesShowTheFailure() throws Exception {
		DingDingDetailAct act = openDetail(feedPost("1", "1"));
		waitForRows(act, 1);
		// the comment is gone on the server before the delete reaches it
		server.db().getAsJsonArray("post_comments").remove(record("post_comments", "comment_id", "1"));
		row(act, 0).findViewById(R.id.replyButton).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("操作失败");
		// a comment on a post deleted meanwhile is refused: the screen stays, its progress stops
		act.findViewById(R.id.comment_linearlayout).performClick();
		// This time the comment screen is built from getNextStartedActivity, the intent of the
		// latest start.
		CommentAct comment = Robolectric.buildActivity(CommentAct.class, shadowOf(act).getNextStartedActivity())
				.setup().get();
		// The post is removed only after the comment screen is open, so the submit is the only
		// step that meets the missing post.
		server.db().getAsJsonArray("posts").remove(record("posts", "weibo_id", "1"));
		((EditText) comment.findViewById(R.id.comment_content_edit)).setText("还在吗");
		comment.findViewById(R.id.title_button).performClick();
		waitForToast("评论失败");
		// On failure the title progress bar is hidden again, and the screen stays open for another
		// try.
		assertEquals(View.GONE, comment.findViewById(R.id.tiltle_progress_bar).getVisibility());
		assertFalse(comment.isFinishing());
	}

	@Test
	public void forwardShowsInForwardsTabAndFeed() throws Exception {
		// Post 2 is opened as user 1. Request code 108 marks the forward screen.
		DingDingDetailAct act = openDetail(feedPost("1", "2"));
		act.findViewById(R.id.forward_linearlayout).performClick();
		IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(108, started.requestCode);
		ForwardAct forward = Robolectric.buildActivity(ForwardAct.class, started.intent).setup().get();
		EditText content = (EditText) forward.findViewById(R.id.edt_forward_content);
		content.setText(new String(new char[301]).replace('\0', '转'));
		forward.findViewById(R.id.btnFunc).performClick();
		assertEquals("不能超过300字", ShadowToast.getTextOfLatestToast());
		content.setText("一起去");
		// chk_reply asks for a comment as well, which shows below as one comment on post 2.
		forward.findViewById(R.id.chk_reply).performClick();
		forward.findViewById(R.id.btnFunc).performClick();
		waitFinished(forward);
		assertEquals(Activity.RESULT_OK, shadowOf(forward).getResultCode());
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
		shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, null);
		waitForRows(act, 1);
		// The forwards tab shows the forward's own text in feed_content.
		assertEquals("一起去", text(row(act, 0), R.id.feed_content));
		waitForText(act.getWindow().getDecorView(), R.id.tab_forward, "转发 1");
		// "also comment" commented on the post too
		assertEquals(1, countOf("post_comments", "weibo_id", "2"));
		// the forward is in the feed, quoting the post; forwarding it forwards the same original
		BaseWeibo mine = (BaseWeibo) feed("1").get(0);
		assertEquals("2", mine.getSubWeibo().getWeiboId());
		act = openDetail(mine);
		act.findViewById(R.id.forward_linearlayout).performClick();
		forward = Robolectric.buildActivity(ForwardAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
		assertEquals("//@叮叮:一起去", ((EditText) forward.findViewById(R.id.edt_forward_content)).getText().toString());
		forward.findViewById(R.id.btnFunc).performClick();
		waitFinished(forward);
		assertEquals(2, countOf("posts", "transpond_id", "2"));
	}

	@Test
	public void likeAndUnlikeFromTheDetail() throws Exception {
		// One click likes and the next unlikes. Each shows its toast, moves the tab count from 1
		// to 2 and back, and reloads the likes list with the new liker first.
		final DingDingDetailAct act = openDetail(feedPost("1", "1"));
		act.findViewById(R.id.praise_linearlayout).performClick();
		waitForToast("赞+1");
		waitForText(act.getWindow().getDecorView(), R.id.tab_praise, "赞 2");
		waitForRows(act, 2);
		assertEquals("叮叮", text(row(act, 0), R.id.user_name));
		act.findViewById(R.id.praise_linearlayout).performClick();
		waitForToast("取消赞");
		waitForText(act.getWindow().getDecorView(), R.id.tab_praise, "赞 1");
		waitForRows(act, 1);
		assertEquals(1, server.db().getAsJsonArray("post_likes").size());
	}

	@Test
	public void postVideoPlaysThroughActionView() throws Exception {
		// User 3's post 3 starts with a video, so the first grid cell is that video.
		DingDingDetailAct act = openDetail(feedPost("3", "3"));
		GridView grid = (GridView) act.findViewById(R.id.grid_view);
		View cell = grid.getAdapter().getView(0, null, grid);
		// a leading video is no photo: tapping the cell opens no viewer; its play button plays it
		grid.performItemClick(cell, 0, 0);
		// getNextStartedActivity returns null when nothing was started, which shows that the cell
		// tap opened no viewer.
		assertNull(shadowOf(act).getNextStartedActivity());
		cell.findViewById(R.id.player).performClick();
		Intent play = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertTrue(play.getDataString().endsWith("/files/v901.mp4"));
	}

	@Test
	public void shareReportsTheResult() throws Exception {
		DingDingDetailAct act = openDetail(feedPost("1", "1"));
		// Clicking share writes test.png to external storage; a length above 0 shows that the file
		// was written.
		act.findViewById(R.id.right_btn).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "test.png").length() > 0);
		Dialog panel = ShadowDialog.getLatestDialog();
		// Tiles are found by their label text, and the click is sent to the label's parent view.
		View tile = find(panel.getWindow().getDecorView(), "微信好友");
		((View) tile.getParent()).performClick();
		// Once a tile is chosen, the panel is dismissed and a success toast reports the share.
		assertFalse(panel.isShowing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Depth-first search for a TextView whose text equals the given string. The root itself is
	 * checked first, then each child in order, and null comes back when nothing matches. The loop
	 * condition checks instanceof on every step, so a view that is not a group skips the loop.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
