/*
 * Part of the API server stand-in: a post's detail: counts, comments, replies, deletes, forwards, likers.
 */
package ddserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Routes of this area. */
final class PostDetailApi {
	private PostDetailApi() {
	}

	static void register(final ApiServer s) {
		s.route("url_weibo_info", new ApiServer.Route() {
			public Object handle(Request r) {
				JsonObject post = s.store.find("posts", "weibo_id", r.get("weibo_id"));
				if (post == null) {
					return J.fail(1, "叮叮不存在");
				}
				JsonObject wb = Views.weibo(s.store, post, r.get("userid"));
				return J.ok(J.obj("favorite", wb.get("favorite"), "transpond", wb.get("transpond"), "comment",
						wb.get("comment")));
			}
		});
		s.route("method_weibo_comment", new ApiServer.Route() {
			public Object handle(Request r) {
				List<JsonObject> all = new ArrayList<JsonObject>();
				for (JsonElement e : newestFirst(s.store.list("post_comments"))) {
					JsonObject c = e.getAsJsonObject();
					if (J.str(c, "weibo_id").equals(r.get("weibo_id"))) {
						JsonObject u = Views.user(s.store, J.str(c, "uid"));
						JsonObject o = c.deepCopy();
						o.addProperty("isdel", 0);
						o.addProperty("examine", 1);
						o.addProperty("uname", J.str(u, "uname"));
						o.addProperty("avatar", J.str(u, "avatar"));
						all.add(o);
					}
				}
				return page(r, all);
			}
		});
		s.route("url_weibo_like_list", new ApiServer.Route() {
			public Object handle(Request r) {
				List<JsonObject> all = new ArrayList<JsonObject>();
				for (JsonElement e : newestFirst(s.store.list("post_likes"))) {
					JsonObject like = e.getAsJsonObject();
					if (J.str(like, "weibo_id").equals(r.get("weibo_id"))) {
						JsonObject u = Views.user(s.store, J.str(like, "userid"));
						all.add(J.obj("ctime", like.get("ctime"), "uname", J.str(u, "uname"), "avatar",
								J.str(u, "avatar")));
					}
				}
				return page(r, all);
			}
		});
		s.route("url_forward_list", new ApiServer.Route() {
			public Object handle(Request r) {
				List<JsonObject> all = new ArrayList<JsonObject>();
				for (JsonElement e : newestFirst(s.store.list("posts"))) {
					if (J.str(e.getAsJsonObject(), "transpond_id").equals(r.get("weibo_id"))) {
						all.add(Views.weibo(s.store, e.getAsJsonObject(), r.get("userid")));
					}
				}
				return page(r, all);
			}
		});
		s.route("url_forward_weibo", new ApiServer.Route() {
			public Object handle(Request r) {
				// weibo_id "0" forwards the original transpond_id; else weibo_id is a forward of it.
				String via = "0".equals(r.get("weibo_id")) ? r.get("transpond_id") : r.get("weibo_id");
				JsonObject refused = check(s.store, r.get("userid"), r.get("transpond_id"), null);
				if (refused != null || s.store.find("posts", "weibo_id", via) == null) {
					return refused != null ? refused : J.fail(1, "叮叮不存在");
				}
				forward(s.store, r.get("userid"), r.get("transpond_id"), r.get("content"));
				// reply_weibo_id is the forwarded post when "also comment" is ticked, else "1".
				if (!"1".equals(r.get("reply_weibo_id")) && r.get("reply_weibo_id").equals(via)) {
					comment(s.store, via, r.get("userid"), r.get("content"), null);
				}
				return J.ok("转发成功", null);
			}
		});
		s.route("weibo_page_weibo_comment", new ApiServer.Route() {
			public Object handle(Request r) {
				JsonObject refused = check(s.store, r.get("userid"), r.get("weibo_id"), r.get("content"));
				if (refused != null) {
					return refused;
				}
				comment(s.store, r.get("weibo_id"), r.get("userid"), r.get("content"), null);
				alsoForward(s.store, r);
				return J.ok("评论成功", null);
			}
		});
		s.route("sendCommentReplyAction", new ApiServer.Route() {
			public Object handle(Request r) {
				JsonObject refused = check(s.store, r.get("userid"), r.get("weibo_id"), r.get("content"));
				JsonObject replied = s.store.find("post_comments", "comment_id", r.get("reply_comment_id"));
				if (refused != null || replied == null) {
					return refused != null ? refused : J.fail(1, "评论不存在");
				}
				comment(s.store, r.get("weibo_id"), r.get("userid"), r.get("content"), replied);
				alsoForward(s.store, r);
				return J.ok("回复成功", null);
			}
		});
		s.route("comment_delete_api", new ApiServer.Route() {
			public Object handle(Request r) {
				JsonObject c = s.store.find("post_comments", "comment_id", r.get("comment_id"));
				if (c == null) {
					return J.fail(1, "评论不存在");
				}
				if (!J.str(c, "uid").equals(r.get("userid"))) {
					return J.fail(1, "只能删除自己的评论");
				}
				s.store.list("post_comments").remove(c);
				return J.ok("删除成功", null);
			}
		});
	}

	/** Refuses an unknown user, an unknown post or an empty text (when one is asked); null when all is well. */
	private static JsonObject check(Store store, String user, String weiboId, String content) {
		if (Views.user(store, user) == null) {
			return J.fail(1, "请先登录");
		}
		if (store.find("posts", "weibo_id", weiboId) == null) {
			return J.fail(1, "叮叮不存在");
		}
		return content != null && content.trim().isEmpty() ? J.fail(1, "内容不能为空") : null;
	}

	private static void comment(Store store, String weiboId, String user, String content, JsonObject replied) {
		store.list("post_comments").add(J.obj("comment_id", store.nextId(), "weibo_id", weiboId, "uid", user,
				"content", content, "ctime", System.currentTimeMillis(), "reply_comment_id",
				replied == null ? "0" : J.str(replied, "comment_id"), "reply_uid",
				replied == null ? "0" : J.str(replied, "uid")));
	}

	/** A new post forwarding the original post transpondId. */
	private static void forward(Store store, String user, String transpondId, String content) {
		store.list("posts").add(J.obj("weibo_id", store.nextId(), "transpond_id", transpondId, "useruid", user,
				"content", content.isEmpty() ? "转发叮叮" : content, "ctime", System.currentTimeMillis(), "relate_type", 0,
				"relate_id", "", "pics", new JsonArray()));
	}

	/** transpond=1 also forwards the commented post (its original when it is a forward itself). */
	private static void alsoForward(Store store, Request r) {
		if ("1".equals(r.get("transpond"))) {
			JsonObject post = store.find("posts", "weibo_id", r.get("weibo_id"));
			String original = J.str(post, "transpond_id");
			forward(store, r.get("userid"), "0".equals(original) ? r.get("weibo_id") : original, r.get("content"));
		}
	}

	/** Newest records first (by ctime; later additions win ties). */
	private static List<JsonObject> newestFirst(JsonArray list) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list) {
			out.add(0, e.getAsJsonObject());
		}
		java.util.Collections.sort(out, new java.util.Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(b.get("ctime").getAsLong(), a.get("ctime").getAsLong());
			}
		});
		return out;
	}

	/** The pi/ps page of the items: data{pi,ps,count,item}. */
	private static JsonObject page(Request r, List<JsonObject> all) {
		int pi = Math.max(1, r.getInt("pi", 1));
		int ps = Math.max(1, r.getInt("ps", 12));
		List<JsonObject> part = all.subList(Math.min(all.size(), (pi - 1) * ps), Math.min(all.size(), pi * ps));
		return J.ok(J.obj("pi", pi, "ps", ps, "count", all.size(), "item", J.arr(part)));
	}
}
