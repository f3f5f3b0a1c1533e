/*
 * Part of the API server stand-in: the JSON shapes the app's parsers read, built from the state for
 * one viewer (the userid of the request). Several areas' routes share them.
 */
package ddserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Activities (ACT), posts (WB) and users as the app reads them. */
final class Views {
	private Views() {
	}

	static JsonObject user(Store s, String userid) {
		return s.find("users", "userid", userid);
	}

	static boolean has(Store s, String list, Object... kv) {
		return count(s, list, kv) > 0;
	}

	/** How many records of the list match all the key/value pairs. */
	static int count(Store s, String list, Object... kv) {
		int n = 0;
		for (JsonElement e : s.list(list)) {
			boolean all = true;
			for (int i = 0; i < kv.length; i += 2) {
				all &= J.str(e.getAsJsonObject(), (String) kv[i]).equals(String.valueOf(kv[i + 1]));
			}
			n += all ? 1 : 0;
		}
		return n;
	}

	/** The activity with its cinemas, counts, remaining seconds and the viewer's flags. */
	static JsonObject activity(Store s, JsonObject act, String viewer) {
		JsonObject o = act.deepCopy();
		o.remove("cinema_ids");
		long now = System.currentTimeMillis();
		int id = J.num(act, "act_id");
		JsonArray cinemas = new JsonArray();
		JsonObject byCity = new JsonObject();
		for (JsonElement c : act.getAsJsonArray("cinema_ids")) {
			JsonObject cin = s.find("cinemas", "cinema_id", c.getAsString());
			cinemas.add(cin);
			String areaId = J.str(cin, "area_id");
			if (!byCity.has(areaId)) {
				JsonObject area = s.find("areas", "id", areaId);
				byCity.add(areaId, J.obj("link_id", areaId, "area", J.str(area, "name"), "area_id", areaId,
						"area_son_id", "", "area_son", "", "cinema_arr", new JsonObject()));
			}
			byCity.getAsJsonObject(areaId).getAsJsonObject("cinema_arr").add(J.str(cin, "cinema_id"), cin);
		}
		o.add("cinema_arr", cinemas);
		o.add("city_cinema_arr", byCity);
		o.addProperty("remaining_end_time", Math.max(0, act.get("end_time").getAsLong() - now) / 1000);
		o.addProperty("remaining_score_end_time", Math.max(0, act.get("score_end_time").getAsLong() - now) / 1000);
		o.addProperty("reg_number", count(s, "act_signups", "act_id", id));
		o.addProperty("like_number", count(s, "act_likes", "act_id", id));
		o.addProperty("votesnumber", count(s, "act_comments", "act_id", id));
		JsonObject signup = null;
		for (JsonElement e : s.list("act_signups")) {
			if (J.num(e.getAsJsonObject(), "act_id") == id && J.str(e.getAsJsonObject(), "userid").equals(viewer)) {
				signup = e.getAsJsonObject();
			}
		}
		o.addProperty("is_like", has(s, "act_likes", "act_id", id, "userid", viewer) ? 1 : 0);
		o.addProperty("is_recomment", has(s, "act_comments", "act_id", id, "uid", viewer) ? 1 : 0);
		// While sign-up is open (status 0) every known viewer may sign up: the app offers its sign-up
		// button (apply, or attend from a list row) to set && prize && !attend. Later the flags
		// follow the sign-up: prize = qualified (a winner reviews and signs in).
		boolean open = J.num(act, "status") == 0 && user(s, viewer) != null;
		o.addProperty("is_m_attend", signup != null ? 1 : 0);
		o.addProperty("is_prize", open || signup != null && J.num(signup, "qualified") == 1 ? 1 : 0);
		o.addProperty("is_set", open || signup != null ? 1 : 0);
		o.addProperty("is_m_sign_in", has(s, "act_signins", "act_id", id, "userid", viewer) ? 1 : 0);
		return o;
	}

	/** The post as the feed reads it: author, counts, the viewer's like, pictures, links, the forwarded original. */
	static JsonObject weibo(Store s, JsonObject post, String viewer) {
		String id = J.str(post, "weibo_id");
		JsonObject author = user(s, J.str(post, "useruid"));
		JsonObject follow = null;
		for (JsonElement e : s.list("follows")) {
			JsonObject f = e.getAsJsonObject();
			if (J.str(f, "userid").equals(viewer) && J.str(f, "fid").equals(J.str(post, "useruid"))) {
				follow = f;
			}
		}
		JsonArray pics = new JsonArray();
		int i = 0;
		for (JsonElement p : post.getAsJsonArray("pics")) {
			pics.add(J.obj("url", p.getAsString(), "attach_id", id + "_" + i++));
		}
		JsonObject o = J.obj("weibo_id", id, "transpond_id", J.str(post, "transpond_id"), "useruid",
				J.str(post, "useruid"), "uname", J.str(author, "uname"), "avatar", J.str(author, "avatar"),
				"notename", follow == null ? "" : J.str(follow, "notename"), "content", J.str(post, "content"),
				"ctime", post.get("ctime"), "relate_type", J.num(post, "relate_type"),
				"favorite", count(s, "post_likes", "weibo_id", id),
				"transpond", count(s, "posts", "transpond_id", id),
				"comment", count(s, "post_comments", "weibo_id", id),
				"is_favorite", has(s, "post_likes", "weibo_id", id, "userid", viewer) ? 1 : 0, "pic", pics);
		if (post.has("video")) {
			o.add("video", post.get("video"));
		}
		String rel = J.str(post, "relate_id");
		if (J.num(post, "relate_type") == 1) {
			JsonObject f = s.find("films", "mdbid", rel);
			o.add("relate_film", J.obj("relateid", rel, "relatename", J.str(f, "filmname"), "relatethumb",
					J.str(f, "img"), "movie_type", J.str(f, "filmtype"), "movie_score", f.get("filmscore"),
					"love_count", count(s, "posts", "relate_id", rel), "weibo_count", count(s, "posts", "relate_id", rel)));
		} else if (J.num(post, "relate_type") == 2) {
			JsonObject a = s.find("actors", "actorid", rel);
			o.add("relate_actor", J.obj("relateid", rel, "relatename", J.str(a, "name"), "relatethumb",
					J.str(a, "thumb"), "vocation", J.str(a, "vocation"), "love_count", count(s, "posts", "relate_id", rel),
					"weibo_count", count(s, "posts", "relate_id", rel)));
		}
		JsonObject original = s.find("posts", "weibo_id", J.str(post, "transpond_id"));
		if (original != null) {
			o.add("subitem", weibo(s, original, viewer));
		}
		return o;
	}
}
