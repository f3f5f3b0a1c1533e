/*
 * Part of the API server stand-in: followings and fans, follow, user search, a user's home page, remarks.
 */
package ddserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Routes of this area. */
final class FriendApi {
	private FriendApi() {
	}

	static void register(final ApiServer s) {
		s.route("url_my_attention_list", new ApiServer.Route() {
			public Object handle(Request r) {
				return follows(s.store, r, true);
			}
		});
		// my fans, despite the name
		s.route("http_app_act_get_followings", new ApiServer.Route() {
			public Object handle(Request r) {
				return follows(s.store, r, false);
			}
		});
		ApiServer.Route follow = new ApiServer.Route() {
			public Object handle(Request r) {
				return follow(s.store, r);
			}
		};
		for (String alias : new String[] {"toggle_follow", "path_follow_add", "hint_do_commit", "act_follow_sending"}) {
			s.route(alias, follow);
		}
		s.route("api_add_friend", new ApiServer.Route() {
			public Object handle(Request r) {
				return search(s.store, r);
			}
		});
		s.route("dingding_friend_url", new ApiServer.Route() {
			public Object handle(Request r) {
				return userInfo(s.store, r);
			}
		});
		s.route("qa_url", new ApiServer.Route() {
			public Object handle(Request r) {
				return userPosts(s.store, r);
			}
		});
		s.route("url_note_edit", new ApiServer.Route() {
			public Object handle(Request r) {
				JsonObject f = followOf(s.store, r.get("userid"), r.get("fid"));
				if (f == null) {
					return J.fail(1, "请先关注该用户");
				}
				f.addProperty("notename", r.get("notename").trim());
				return J.ok("修改成功", null);
			}
		});
	}

	/** The viewer's follow record of the other user, or null. */
	static JsonObject followOf(Store store, String userid, String fid) {
		for (JsonElement e : store.list("follows")) {
			JsonObject f = e.getAsJsonObject();
			if (J.str(f, "userid").equals(userid) && J.str(f, "fid").equals(fid)) {
				return f;
			}
		}
		return null;
	}

	/**
	 * My followings (is_friend 0 mutual, 1 I follow only) or my fans (is_friend 1 mutual, 0 not
	 * followed back), newest first; beforectime is the follow_id cursor (0: the first page).
	 */
	static JsonObject follows(Store store, Request r, boolean followings) {
		String me = r.get("userid");
		if (Views.user(store, me) == null) {
			return J.fail(1, "请先登录");
		}
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("follows")) {
			if (J.str(e.getAsJsonObject(), followings ? "userid" : "fid").equals(me)) {
				all.add(e.getAsJsonObject());
			}
		}
		Collections.sort(all, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return J.num(b, "follow_id") - J.num(a, "follow_id");
			}
		});
		int cursor = r.getInt("beforectime", 0);
		int ps = Math.max(1, r.getInt("ps", 9));
		int skipped = 0;
		JsonArray items = new JsonArray();
		for (JsonObject f : all) {
			if (cursor > 0 && J.num(f, "follow_id") >= cursor) {
				skipped++;
			} else if (items.size() < ps) {
				String other = J.str(f, followings ? "fid" : "userid");
				JsonObject u = Views.user(store, other);
				boolean back = followOf(store, other, me) != null;
				JsonObject mine = followOf(store, me, other);
				items.add(J.obj("follow_id", J.str(f, "follow_id"), "fid", other,
						"is_friend", followings ? (back ? 0 : 1) : (mine != null ? 1 : 0), "avatar", J.str(u, "avatar"),
						"uname", J.str(u, "uname"), "notename", mine == null ? "" : J.str(mine, "notename")));
			}
		}
		return J.ok(J.obj("follows", items, "count", all.size(), "ps", ps, "pi", skipped / ps + 1));
	}

	/** type 1 follows the user, 0 unfollows. */
	static JsonObject follow(Store store, Request r) {
		String me = r.get("userid");
		String other = r.get("followid");
		if (Views.user(store, me) == null) {
			return J.fail(1, "请先登录");
		}
		if (Views.user(store, other) == null) {
			return J.fail(1, "用户不存在");
		}
		if (me.equals(other)) {
			return J.fail(1, "不能关注自己");
		}
		JsonObject f = followOf(store, me, other);
		if (r.getInt("type", -1) == 1) {
			if (f != null) {
				return J.fail(1, "已经关注过了");
			}
			store.list("follows").add(J.obj("userid", me, "fid", other, "follow_id", store.nextId(), "ctime",
					System.currentTimeMillis(), "notename", ""));
			return J.ok("关注成功", null);
		}
		if (f == null) {
			return J.fail(1, "还没有关注该用户");
		}
		store.list("follows").remove(f);
		return J.ok("取消关注成功", null);
	}

	/** Users whose nickname holds the key (the searcher left out), in pages of ps. */
	static JsonObject search(Store store, Request r) {
		String me = r.get("userid");
		String key = r.get("key").trim().toLowerCase();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("users")) {
			JsonObject u = e.getAsJsonObject();
			if (!key.isEmpty() && !J.str(u, "userid").equals(me) && J.str(u, "uname").toLowerCase().contains(key)) {
				found.add(u);
			}
		}
		int ps = Math.max(1, r.getInt("ps", 10));
		int pi = Math.max(1, r.getInt("pi", 1));
		JsonArray items = new JsonArray();
		for (JsonObject u : found.subList(Math.min(found.size(), (pi - 1) * ps), Math.min(found.size(), pi * ps))) {
			items.add(J.obj("userid", J.str(u, "userid"), "uname", J.str(u, "uname"), "avatar", J.str(u, "avatar"),
					"is_friend", followOf(store, me, J.str(u, "userid")) != null ? 1 : 0));
		}
		return J.ok(J.obj("follows", items, "count", found.size(), "ps", ps, "pi", pi));
	}

	/** Another user's header by id (or nickname): followed "0" when the viewer follows them, else "1". */
	static JsonObject userInfo(Store store, Request r) {
		JsonObject u = Views.user(store, r.get("followid"));
		if (u == null && r.get("followid").isEmpty()) {
			u = store.find("users", "uname", r.get("followuname"));
		}
		if (u == null) {
			return J.fail(1, "用户不存在");
		}
		JsonObject mine = followOf(store, r.get("userid"), J.str(u, "userid"));
		return J.ok(J.obj("item", J.obj("followed", mine != null ? "0" : "1", "userid", J.str(u, "userid"), "uname",
				J.str(u, "uname"), "avatar", J.str(u, "avatar"), "real_name", "", "sex", J.str(u, "sex"), "location",
				J.str(u, "location"), "phone", J.str(u, "phone"), "tag", J.str(u, "tags"), "notename",
				mine == null ? "" : J.str(mine, "notename"))));
	}

	/** The user's posts (by space_userid, else uname), newest first, after the weibo_id cursor (0: first page). */
	static JsonObject userPosts(Store store, Request r) {
		JsonObject u = r.get("space_userid").isEmpty() ? store.find("users", "uname", r.get("uname"))
				: Views.user(store, r.get("space_userid"));
		if (u == null) {
			return J.fail(1, "用户不存在");
		}
		List<JsonObject> posts = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("posts")) {
			if (J.str(e.getAsJsonObject(), "useruid").equals(J.str(u, "userid"))) {
				posts.add(e.getAsJsonObject());
			}
		}
		Collections.sort(posts, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(b.get("ctime").getAsLong(), a.get("ctime").getAsLong());
			}
		});
		String cursor = r.get("weibo_id");
		int start = 0;
		if (!cursor.isEmpty() && !cursor.equals("0")) {
			start = posts.size();
			for (int i = 0; i < posts.size(); i++) {
				start = J.str(posts.get(i), "weibo_id").equals(cursor) ? i + 1 : start;
			}
		}
		int ps = Math.max(1, r.getInt("ps", 10));
		JsonArray items = new JsonArray();
		for (JsonObject p : posts.subList(start, Math.min(start + ps, posts.size()))) {
			items.add(Views.weibo(store, p, r.get("userid")));
		}
		return J.ok(J.obj("pi", start / ps + 1, "ps", ps, "count", posts.size(), "item", items));
	}
}
