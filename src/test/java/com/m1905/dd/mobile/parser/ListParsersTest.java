/*
 * Robolectric tests of three list parsers: activities, follows and weibo posts. Each is fed JSON
 * wrapped by envelope() with result 0, first with a full list, then an empty one, then one with
 * the list field missing. Full lists must yield typed items with their fields, while the empty and
 * missing cases may yield either null or an empty list but never fail.
 */
package com.m1905.dd.mobile.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.m1905.dd.mobile.model.ActListResponse;
import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.BaseExercise;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.model.FollowListResponse;
import com.m1905.dd.mobile.model.LazyPageResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list parsers the paged screens rest on, with full, empty and missing lists. */
@RunWith(RobolectricTestRunner.class)
public class ListParsersTest {
	/**
	 * Wraps a data object in the response shape with result 0 and empty ids, which the parsers
	 * report as code 0.
	 */
	private static String envelope(String data) {
		return "{\"message\":\"ok\",\"res\":{\"result\":0,\"did\":\"\",\"sid\":\"\",\"uid\":\"\"},\"data\":" + data + "}";
	}

	@Test
	public void activityList() {
		ActListResponse page = ResponseParser.parseActivityListResponse(envelope("{\"pi\":1,\"ps\":10,\"count\":2,"
				+ "\"activity\":[{\"act_id\":7,\"title\":\"观影团\",\"status\":1,\"cinema_arr\":[{\"cinema_id\":\"3\","
				+ "\"cinema\":\"星美影城\"}]},{\"act_id\":8,\"title\":\"首映礼\",\"status\":0}]}"));
		assertEquals(0, page.getCode());
		assertEquals(2, page.getItems().size());
		BaseExercise first = (BaseExercise) page.getItems().get(0);
		assertEquals(7, first.getActId());
		assertEquals("观影团", first.getActTitle());
		assertEquals(1, first.getLstActCinema().size());

		ActListResponse empty = ResponseParser.parseActivityListResponse(envelope("{\"pi\":2,\"ps\":10,\"count\":2,\"activity\":[]}"));
		assertTrue(empty.getItems() == null || empty.getItems().isEmpty());
		// With no activity field the parse still succeeds and keeps code 0.
		ActListResponse missing = ResponseParser.parseActivityListResponse(envelope("{\"pi\":3,\"ps\":10}"));
		assertTrue(missing.getItems() == null || missing.getItems().isEmpty());
		assertEquals(0, missing.getCode());
	}

	@Test
	public void followPage() {
		FollowListResponse page = FollowParser.parseFollowPage(envelope("{\"count\":10,\"ps\":9,\"pi\":1,\"follows\":["
				+ "{\"follow_id\":\"55\",\"fid\":\"2\",\"is_friend\":0,\"uname\":\"小丁\",\"avatar\":\"\"}]}"));
		// count 10 with page size 9 gives 2 pages, the last one holding a single follow.
		assertEquals(2, page.getTotalPages());
		Attention a = (Attention) page.getItems().get(0);
		assertEquals("2", a.getFid());
		assertEquals("小丁", a.getUname());

		FollowListResponse empty = FollowParser.parseFollowPage(envelope("{\"count\":0,\"ps\":9,\"pi\":1,\"follows\":[]}"));
		assertTrue(empty.getItems() == null || empty.getItems().isEmpty());
		// A data object with only a count still parses with code 0.
		FollowListResponse missing = FollowParser.parseFollowPage(envelope("{\"count\":3}"));
		assertEquals(0, missing.getCode());
		assertTrue(missing.getItems() == null || missing.getItems().isEmpty());
	}

	@Test
	public void weiboPage() {
		// The subitem holds the forwarded original inside the outer post; only the outer post's
		// fields are checked.
		LazyPageResult page = JsonParser.parseWeiboPage(envelope("{\"pi\":1,\"ps\":10,\"count\":1,\"item\":[{"
				+ "\"weibo_id\":\"9\",\"transpond_id\":\"4\",\"useruid\":\"2\",\"uname\":\"小丁\",\"content\":\"转发了\","
				+ "\"ctime\":1400000000,\"favorite\":3,\"subitem\":{\"weibo_id\":\"4\",\"transpond_id\":\"0\","
				+ "\"useruid\":\"3\",\"uname\":\"小叮\",\"content\":\"原文\"}}]}"));
		assertEquals(1, page.getItems().size());
		BaseWeibo w = (BaseWeibo) page.getItems().get(0);
		assertEquals("9", w.getWeiboId());
		assertEquals("转发了", w.getContent());
		assertEquals(3, w.getFavorite());

		LazyPageResult empty = JsonParser.parseWeiboPage(envelope("{\"pi\":2,\"ps\":10,\"count\":1,\"item\":[]}"));
		assertTrue(empty.getItems() == null || empty.getItems().isEmpty());
		LazyPageResult missing = JsonParser.parseWeiboPage(envelope("{\"pi\":2}"));
		assertTrue(missing.getItems() == null || missing.getItems().isEmpty());
		// An empty string gives null rather than an empty page.
		assertNull(JsonParser.parseWeiboPage(""));
	}
}
