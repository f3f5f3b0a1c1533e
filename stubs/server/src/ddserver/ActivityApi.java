/*
 * Part of the API server stand-in: the activity list and an activity's detail page.
 */
package ddserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Routes of this area: lists, detail, stats, the viewer's flags, likes, attending, films, videos and the tabs' lists. */
final class ActivityApi {
	private ActivityApi() {
	}

	static void register(final ApiServer s) {
		s.route("activity_list_api", new ApiServer.Route() {
			public Object handle(Request r) {
				return list(s.store, r, r.getInt("status", -1));
			}
		});
		s.route("activity_user_api", new ApiServer.Route() {
			public Object handle(Request r) {
				if (Views.user(s.store, r.get("userid")) == null) {
					return J.fail(1, "请先登录您的帐户");
				}
				return list(s.store, r, -1);
			}
		});
		s.route("url_take_part", new ApiServer.Route() {
			public Object handle(Request r) {
				JsonObject act = activity(s.store, r);
				if (act == null) {
					return J.fail(1, "活动不存在");
				}
				act.addProperty("pv", J.num(act, "pv") + 1);
				return J.ok(J.obj("activity", Views.activity(s.store, act, r.get("userid"))));
			}
		});
		s.route("url_check_detail_end", new ApiServer.Route() {
			public Object handle(Request r) {
				JsonObject act = activity(s.store, r);
				if (act == null) {
					return J.fail(1, "活动不存在");
				}
				JsonObject v = Views.activity(s.store, act, "");
				return J.ok(J.obj("activity", J.obj("reg_number", v.get("reg_number"), "like_number",
						v.get("like_number"), "pv", J.num(act, "pv"), "remaining_end_time", v.get("remaining_end_time"),
						"remaining_score_end_time", v.get("remaining_score_end_time"))));
			}
		});
		s.route("url_get_exercise_user_status", new ApiServer.Route() {
			public Object handle(Request r) {
				return AccountApi.relation(s.store, r.get("act_id"), r.get("userid"));
			}
		});
		s.route("url_add_like", new ApiServer.Route() {
			public Object handle(Request r) {
				return like(s.store, r);
			}
		});
		ApiServer.Route attend = new ApiServer.Route() {
			public Object handle(Request r) {
				return attend(s.store, r);
			}
		};
		s.route("attend_act_url", attend);
		s.route("url_cancel_act_attend", attend);
		ApiServer.Route film = new ApiServer.Route() {
			public Object handle(Request r) {
				JsonObject f = s.store.find("films", "mdbid", r.get("movieid"));
				return f == null ? J.fail(1, "暂无影片信息") : J.ok(J.obj("mdbid", f.get("mdbid"), "starring",
						J.str(f, "starring"), "director", J.str(f, "director"), "frutntime", J.str(f, "frutntime"),
						"description", J.str(f, "description"), "img", J.str(f, "img")));
			}
		};
		s.route("url_movie_detail", film);
		s.route("url_topic_join_user", film);
		s.route("url_topic_detail_pic_video", new ApiServer.Route() {
			public Object handle(Request r) {
				List<JsonObject> videos = new ArrayList<JsonObject>();
				for (JsonElement e : s.store.list("videos")) {
					if (J.str(e.getAsJsonObject(), "movieid").equals(r.get("movieid"))) {
						JsonObject v = e.getAsJsonObject().deepCopy();
						v.remove("movieid");
						videos.add(v);
					}
				}
				JsonObject data = page(r, videos, null);
				for (JsonElement v : data.remove("item").getAsJsonArray()) {
					data.add("video" + J.str(v.getAsJsonObject(), "id"), v);
				}
				return J.ok(data);
			}
		});
		s.route("url_act_signed_ist", new ApiServer.Route() {
			public Object handle(Request r) {
				return users(s.store, r, false);
			}
		});
		s.route("url_act_prize_list", new ApiServer.Route() {
			public Object handle(Request r) {
				return users(s.store, r, true);
			}
		});
		s.route("method_comment", new ApiServer.Route() {
			public Object handle(Request r) {
				List<JsonObject> out = new ArrayList<JsonObject>();
				for (JsonObject c : newestFirst(of(s.store, "act_comments", r.get("act_id")))) {
					JsonObject u = Views.user(s.store, J.str(c, "uid"));
					out.add(J.obj("uid", J.str(c, "uid"), "uname", J.str(u, "uname"), "avatar", J.str(u, "avatar"),
							"content", J.str(c, "content"), "weibo_id", "", "score", c.get("score"), "ctime", c.get("ctime")));
				}
				return J.ok(page(r, out, null));
			}
		});
	}

	static JsonObject activity(Store s, Request r) {
		return s.find("activities", "act_id", r.get("act_id"));
	}

	/** One page of the activities with the status (-1: any) and movie class (0: any), for the viewer. */
	static JsonObject list(Store s, Request r, int status) {
		int movieClass = r.getInt("movie_class", 0);
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : s.list("activities")) {
			JsonObject a = e.getAsJsonObject();
			if ((status < 0 || J.num(a, "status") == status) && (movieClass == 0 || J.num(a, "movie_class") == movieClass)) {
				out.add(Views.activity(s, a, r.get("userid")));
			}
		}
		return J.ok(page(r, out, "activity"));
	}

	/** data{pi, ps, count, <key>: the page's items}; key null is "item". */
	static JsonObject page(Request r, List<JsonObject> all, String key) {
		int pi = Math.max(1, r.getInt("pi", 1));
		int ps = Math.max(1, r.getInt("ps", 10));
		List<JsonObject> items = all.subList(Math.min(all.size(), (pi - 1) * ps), Math.min(all.size(), pi * ps));
		return J.obj("pi", pi, "ps", ps, "count", all.size(), key == null ? "item" : key, J.arr(items));
	}

	/** The records of the list for the activity. */
	static List<JsonObject> of(Store s, String list, String actId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : s.list(list)) {
			if (J.str(e.getAsJsonObject(), "act_id").equals(actId)) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	static List<JsonObject> newestFirst(List<JsonObject> records) {
		Collections.sort(records, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(b.get("ctime").getAsLong(), a.get("ctime").getAsLong());
			}
		});
		return records;
	}

	/** The activity's sign-ups (winners only: the qualified ones), newest first. */
	static JsonObject users(Store s, Request r, boolean winners) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject su : newestFirst(of(s, "act_signups", r.get("act_id")))) {
			if (!winners || J.num(su, "qualified") == 1) {
				JsonObject u = Views.user(s, J.str(su, "userid"));
				out.add(J.obj("uid", J.str(su, "userid"), "uname", J.str(u, "uname"), "realname", J.str(su, "realname"),
						"reason", J.str(su, "reason"), "avatar", J.str(u, "avatar"), "qualified", J.num(su, "qualified"),
						"ctime", su.get("ctime")));
			}
		}
		return J.ok(page(r, out, null));
	}

	/** type 1 likes the activity, 0 takes the like back; a like already given (or not given) is refused. */
	static JsonObject like(Store s, Request r) {
		String userid = r.get("userid");
		JsonObject act = activity(s, r);
		if (act == null || Views.user(s, userid) == null) {
			return J.fail(1, act == null ? "活动不存在" : "请先登录您的帐户");
		}
		int id = J.num(act, "act_id");
		boolean add = r.getInt("type", 1) == 1;
		JsonArray likes = s.list("act_likes");
		for (int i = 0; i < likes.size(); i++) {
			JsonObject l = likes.get(i).getAsJsonObject();
			if (J.num(l, "act_id") == id && J.str(l, "userid").equals(userid)) {
				if (add) {
					return J.fail(2, "您已赞过该活动");
				}
				likes.remove(i);
				return J.ok("已取消", new JsonObject());
			}
		}
		if (!add) {
			return J.fail(2, "您还没有赞过该活动");
		}
		likes.add(J.obj("act_id", id, "userid", userid));
		return J.ok("已赞", new JsonObject());
	}

	/** Signs the viewer up for an open activity (once). */
	static JsonObject attend(Store s, Request r) {
		String userid = r.get("userid");
		JsonObject act = activity(s, r);
		JsonObject user = Views.user(s, userid);
		if (act == null || user == null) {
			return J.fail(1, act == null ? "活动不存在" : "请先登录您的帐户");
		}
		int id = J.num(act, "act_id");
		if (J.num(act, "status") != 0) {
			return J.fail(2, "活动报名已结束");
		}
		if (Views.has(s, "act_signups", "act_id", id, "userid", userid)) {
			return J.fail(3, "您已报名");
		}
		s.list("act_signups").add(J.obj("act_id", id, "userid", userid, "realname", J.str(user, "uname"), "phone",
				J.str(user, "phone"), "city", "", "theaters", "", "reason", "", "ctime", System.currentTimeMillis(),
				"qualified", 0));
		return J.ok("报名成功", new JsonObject());
	}
}
