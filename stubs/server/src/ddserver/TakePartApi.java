/*
 * Part of the API server stand-in: apply, sign in at the cinema, review, my activities.
 */
package ddserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Routes of this area. */
final class TakePartApi {
	private TakePartApi() {
	}

	static void register(final ApiServer s) {
		s.route("API_MOVIE_APPLY", new ApiServer.Route() {
			public Object handle(Request r) {
				return apply(s.store, r);
			}
		});
		s.route("pubapi_sign", new ApiServer.Route() {
			public Object handle(Request r) {
				return signIn(s.store, r);
			}
		});
		s.route("exercise_add_comment", new ApiServer.Route() {
			public Object handle(Request r) {
				return review(s.store, r);
			}
		});
		ApiServer.Route mine = new ApiServer.Route() {
			public Object handle(Request r) {
				return myActivities(s.store, r);
			}
		};
		for (String alias : new String[] {"url_me_activities", "url_my_act_list", "http_app_act_get_chosenacts"}) {
			s.route(alias, mine);
		}
	}

	/** The user's application: once per activity, while it takes applications (status 0). */
	static JsonObject apply(Store store, Request r) {
		String me = r.get("userid");
		JsonObject act = store.find("activities", "act_id", r.get("act_id"));
		if (Views.user(store, me) == null) {
			return J.fail(1, "请先登录");
		}
		if (act == null || J.num(act, "status") != 0) {
			return J.fail(2, "该活动已停止报名");
		}
		if (Views.has(store, "act_signups", "act_id", J.num(act, "act_id"), "userid", me)) {
			return J.fail(3, "您已报过名了");
		}
		store.list("act_signups").add(J.obj("act_id", J.num(act, "act_id"), "userid", me, "realname",
				r.get("realname"), "phone", r.get("phone"), "city", r.get("city"), "theaters", r.get("theaters"),
				"reason", r.get("reason"), "ctime", System.currentTimeMillis(), "qualified", 0));
		return J.ok("报名成功", null);
	}

	/** A winner's sign-in at the cinema with 1-3 photos (Filedata1..n), kept as files. */
	static JsonObject signIn(Store store, Request r) {
		String me = r.get("userid");
		int actId = r.getInt("act_id", 0);
		if (Views.user(store, me) == null) {
			return J.fail(1, "请先登录");
		}
		if (!Views.has(store, "act_signups", "act_id", actId, "userid", me, "qualified", 1)) {
			return J.fail(2, "您没有中奖，不能签到");
		}
		JsonArray pics = new JsonArray();
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			if (f.getKey().matches("Filedata[1-3]")) {
				pics.add(store.keepFile(f.getKey() + ".jpg", f.getValue()));
			}
		}
		if (pics.size() == 0) {
			return J.fail(3, "请上传签到照片");
		}
		store.list("act_signins").add(J.obj("act_id", actId, "userid", me, "content", r.get("content"), "cinema",
				r.get("cinema"), "pics", pics, "ctime", System.currentTimeMillis()));
		return J.ok("签到成功", null);
	}

	/** The user's score (num, 0-10) and review of the activity's film, once per activity. */
	static JsonObject review(Store store, Request r) {
		String me = r.get("userid");
		JsonObject act = store.find("activities", "act_id", r.get("act_id"));
		if (Views.user(store, me) == null) {
			return J.fail(1, "请先登录");
		}
		if (act == null) {
			return J.fail(2, "活动不存在");
		}
		if (r.get("content").trim().isEmpty()) {
			return J.fail(2, "点评内容不能为空");
		}
		if (Views.has(store, "act_comments", "act_id", J.num(act, "act_id"), "uid", me)) {
			return J.fail(3, "您已经点评过了");
		}
		double score;
		try {
			score = Double.parseDouble(r.get("num"));
		} catch (NumberFormatException e) {
			score = 0;
		}
		store.list("act_comments").add(J.obj("act_id", J.num(act, "act_id"), "uid", me, "content",
				r.get("content"), "score", Math.max(0, Math.min(10, score)), "ctime", System.currentTimeMillis()));
		return J.ok("点评成功", null);
	}

	/**
	 * The user's activities by chosen, latest first, paged by pi/ps: 4 applied, 0 signed in at the
	 * cinema, 1 won (qualified application), 2 liked.
	 */
	static JsonObject myActivities(Store store, Request r) {
		String me = r.get("userid");
		int chosen = r.getInt("chosen", 4);
		String list = chosen == 0 ? "act_signins" : chosen == 2 ? "act_likes" : "act_signups";
		List<JsonObject> acts = new ArrayList<JsonObject>();
		JsonArray records = store.list(list);
		for (int i = records.size() - 1; i >= 0; i--) {
			JsonObject rec = records.get(i).getAsJsonObject();
			JsonObject act = store.find("activities", "act_id", J.str(rec, "act_id"));
			if (act != null && J.str(rec, "userid").equals(me) && !acts.contains(act)
					&& (chosen != 1 || J.num(rec, "qualified") == 1)) {
				acts.add(act);
			}
		}
		int pi = Math.max(1, r.getInt("pi", 1));
		int ps = Math.max(1, r.getInt("ps", 10));
		JsonArray items = new JsonArray();
		for (int i = (pi - 1) * ps; i < Math.min(acts.size(), pi * ps); i++) {
			items.add(Views.activity(store, acts.get(i), me));
		}
		return J.ok(J.obj("pi", pi, "ps", ps, "count", acts.size(), "activity", items));
	}
}
