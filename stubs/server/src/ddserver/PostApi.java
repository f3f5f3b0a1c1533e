/*
 * Part of the API server stand-in: the post feed, publish, like, delete, photo info.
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
final class PostApi {
	private PostApi() {
	}

	static void register(final ApiServer s) {
		s.route("my_ding_ding_url", new ApiServer.Route() {
			public Object handle(Request r) {
				return feed(s.store, r);
			}
		});
		s.route("DD_SEND_UCHAR", new ApiServer.Route() {
			public Object handle(Request r) {
				return publish(s.store, r);
			}
		});
		ApiServer.Route like = new ApiServer.Route() {
			public Object handle(Request r) {
				return like(s.store, r);
			}
		};
		s.route("like_url", like);
		s.route("likewb", like);
		s.route("url_weibo_like", like);
		ApiServer.Route delete = new ApiServer.Route() {
			public Object handle(Request r) {
				return delete(s.store, r);
			}
		};
		s.route("dingding_delete_url", delete);
		s.route("deletewb", delete);
		s.route("DD_GET_IMAGE_INFO", new ApiServer.Route() {
			public Object handle(Request r) {
				return photoInfo(s.store, r.get("attach_id"), r.get("userid"));
			}
		});
		s.route("DD_MODIFY_FAVORITE", new ApiServer.Route() {
			public Object handle(Request r) {
				return photoLike(s.store, r);
			}
		});
		s.route("hot_url", new ApiServer.Route() {
			public Object handle(Request r) {
				return J.ok(links(s.store, ""));
			}
		});
		s.route("dd_search_url", new ApiServer.Route() {
			public Object handle(Request r) {
				return J.ok(links(s.store, r.get("q").trim()));
			}
		});
	}

	/** Posts newest first, numerically by id. */
	static List<JsonObject> newestFirst(Iterable<JsonElement> posts) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : posts) {
			out.add(e.getAsJsonObject());
		}
		Collections.sort(out, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(Long.parseLong(J.str(b, "weibo_id")), Long.parseLong(J.str(a, "weibo_id")));
			}
		});
		return out;
	}

	/**
	 * The user's feed: their own posts and those of the users they follow, newest first; a
	 * weibo_id cursor gives the posts older than it, ps at a time.
	 */
	static JsonObject feed(Store s, Request r) {
		String viewer = r.get("userid");
		if (Views.user(s, viewer) == null) {
			return J.fail(-2, "用户不存在");
		}
		long cursor = Long.parseLong("0" + r.get("weibo_id").replaceAll("\\D", ""));
		int ps = r.getInt("ps", 10);
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonObject p : newestFirst(s.list("posts"))) {
			String author = J.str(p, "useruid");
			if (author.equals(viewer) || Views.has(s, "follows", "userid", viewer, "fid", author)) {
				all.add(p);
			}
		}
		JsonArray items = new JsonArray();
		int before = 0;
		for (JsonObject p : all) {
			if (cursor > 0 && Long.parseLong(J.str(p, "weibo_id")) >= cursor) {
				before++;
			} else if (items.size() < ps) {
				items.add(Views.weibo(s, p, viewer));
			}
		}
		return J.ok(J.obj("pi", before / Math.max(1, ps) + 1, "ps", ps, "count", all.size(), "item", items));
	}

	/** A new post of the user: text, an optional film (fid) or person (sid), photos kept as files. */
	static JsonObject publish(Store s, Request r) {
		String content = r.get("content");
		if (Views.user(s, r.get("userid")) == null) {
			return J.fail(-2, "用户不存在");
		}
		if (content.trim().isEmpty() && r.files.isEmpty()) {
			return J.fail(1, "您还没有输入叮叮");
		}
		if (content.length() > 300) {
			return J.fail(1, "叮叮内容不能超过300字");
		}
		JsonArray pics = new JsonArray();
		for (int i = 1; i <= 3; i++) {
			byte[] photo = r.files.get("Filedata" + i);
			if (photo != null) {
				pics.add(s.keepFile("Filedata" + i + ".jpg", photo));
			}
		}
		String fid = r.get("fid");
		String sid = r.get("sid");
		String id = s.nextId();
		s.list("posts").add(J.obj("weibo_id", id, "transpond_id", "0", "useruid", r.get("userid"), "content", content,
				"ctime", System.currentTimeMillis(), "relate_type", !fid.isEmpty() ? 1 : !sid.isEmpty() ? 2 : 0,
				"relate_id", !fid.isEmpty() ? fid : sid, "pics", pics));
		return J.ok("发布成功", J.obj("weibo_id", id));
	}

	/** opt is the post's like flag as the app shows it: 0 likes the post, anything else takes the like back. */
	static JsonObject like(Store s, Request r) {
		String id = r.get("weibo_id");
		String user = r.get("userid");
		if (s.find("posts", "weibo_id", id) == null || Views.user(s, user) == null) {
			return J.fail(1, "叮叮不存在");
		}
		remove(s.list("post_likes"), "weibo_id", id, "userid", user);
		if ("0".equals(r.get("opt"))) {
			s.list("post_likes").add(J.obj("weibo_id", id, "userid", user, "ctime", System.currentTimeMillis()));
			return J.ok("赞+1", new JsonObject());
		}
		return J.ok("取消赞", new JsonObject());
	}

	/** Only the author deletes a post; its likes, comments and photo likes go with it. */
	static JsonObject delete(Store s, Request r) {
		String id = r.get("weiboid");
		JsonObject post = s.find("posts", "weibo_id", id);
		if (post == null || !J.str(post, "useruid").equals(r.get("userid"))) {
			return J.fail(1, "只能删除自己的叮叮");
		}
		s.list("posts").remove(post);
		remove(s.list("post_likes"), "weibo_id", id);
		remove(s.list("post_comments"), "weibo_id", id);
		for (int i = 0; i < 3; i++) {
			remove(s.list("photo_likes"), "attach_id", id + "_" + i);
		}
		return J.ok("删除成功", new JsonObject());
	}

	/** A photo's like count (num) and whether the user likes it (status 1). */
	static JsonObject photoInfo(Store s, String attachId, String user) {
		if (!photoExists(s, attachId)) {
			return J.fail(1, "图片不存在");
		}
		return J.ok(J.obj("item", J.obj("num", Views.count(s, "photo_likes", "attach_id", attachId), "status",
				Views.has(s, "photo_likes", "attach_id", attachId, "userid", user) ? 1 : 0)));
	}

	static JsonObject photoLike(Store s, Request r) {
		String attachId = r.get("attach_id");
		String user = r.get("userid");
		if (!photoExists(s, attachId) || Views.user(s, user) == null) {
			return J.fail(1, "操作失败");
		}
		remove(s.list("photo_likes"), "attach_id", attachId, "userid", user);
		if ("add".equals(r.get("type"))) {
			s.list("photo_likes").add(J.obj("attach_id", attachId, "userid", user));
		}
		return photoInfo(s, attachId, user);
	}

	/** attach_id is "<weibo_id>_<index of the photo>", as Views.weibo gives it. */
	static boolean photoExists(Store s, String attachId) {
		int cut = attachId.lastIndexOf('_');
		JsonObject post = cut < 0 ? null : s.find("posts", "weibo_id", attachId.substring(0, cut));
		return post != null && attachId.substring(cut + 1).matches("\\d+")
				&& Integer.parseInt(attachId.substring(cut + 1)) < post.getAsJsonArray("pics").size();
	}

	/** Films and persons to link a post to, whose names contain q (all of them for ""), most posted first. */
	static JsonObject links(final Store s, String q) {
		JsonArray films = new JsonArray();
		for (JsonElement e : s.list("films")) {
			JsonObject f = e.getAsJsonObject();
			String id = J.str(f, "mdbid");
			if (J.str(f, "filmname").contains(q)) {
				int posts = Views.count(s, "posts", "relate_type", 1, "relate_id", id);
				films.add(J.obj("filmid", id, "filmname", J.str(f, "filmname"), "filmthumb", J.str(f, "img"),
						"filmtype", J.str(f, "filmtype"), "filmscore", f.get("filmscore"), "filmcount", posts,
						"weibo_count", posts, "releasedate", J.str(f, "frutntime"),
						"pic", J.obj("small", J.str(f, "img"), "big", J.str(f, "img"))));
			}
		}
		JsonArray actors = new JsonArray();
		for (JsonElement e : s.list("actors")) {
			JsonObject a = e.getAsJsonObject();
			if (J.str(a, "name").contains(q)) {
				actors.add(J.obj("filmid", J.str(a, "actorid"), "filmname", J.str(a, "name"), "relatethumb",
						J.str(a, "thumb"), "birthday", J.str(a, "birthday")));
			}
		}
		List<JsonElement> sorted = new ArrayList<JsonElement>();
		for (JsonElement f : films) {
			sorted.add(f);
		}
		Collections.sort(sorted, new Comparator<JsonElement>() {
			public int compare(JsonElement a, JsonElement b) {
				return J.num(b.getAsJsonObject(), "weibo_count") - J.num(a.getAsJsonObject(), "weibo_count");
			}
		});
		return J.obj("item", J.obj("hotfilm", J.arr(sorted), "actors", actors));
	}

	/** Removes the records of the list that match all the key/value pairs. */
	static void remove(JsonArray list, String... kv) {
		for (int i = list.size() - 1; i >= 0; i--) {
			boolean all = true;
			for (int k = 0; k < kv.length; k += 2) {
				all &= J.str(list.get(i).getAsJsonObject(), kv[k]).equals(kv[k + 1]);
			}
			if (all) {
				list.remove(i);
			}
		}
	}
}
