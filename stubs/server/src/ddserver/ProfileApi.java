/*
 * Part of the API server stand-in: the Mine tab, profile edits, settings, feedback, recommended apps, messages.
 */
package ddserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;

/** Routes of this area. */
final class ProfileApi {
	private ProfileApi() {
	}

	static void register(final ApiServer s) {
		s.route("user_info", new ApiServer.Route() {
			public Object handle(Request r) {
				String id = r.get("userid");
				if (Views.user(s.store, id) == null) {
					return J.fail(-1, "用户不存在");
				}
				return J.ok(J.obj("user", J.obj("miniNum", Views.count(s.store, "posts", "useruid", id),
						"following", Views.count(s.store, "follows", "userid", id),
						"follower", Views.count(s.store, "follows", "fid", id))));
			}
		});
		s.route("user_login", new ApiServer.Route() {
			public Object handle(Request r) throws Exception {
				JsonObject u = s.store.find("users", "username", Codec.decode(r.get("username")));
				if (u == null) {
					return J.fail(-1, "用户不存在");
				}
				// The app re-logs in with the MD5 of the password as it keeps it (encrypted).
				byte[] md5 = MessageDigest.getInstance("MD5")
						.digest(Codec.encrypt(J.str(u, "password")).getBytes(StandardCharsets.UTF_8));
				if (!String.format("%032x", new BigInteger(1, md5)).equals(Codec.decode(r.get("password")))) {
					return J.fail(-2, "密码已修改，请重新登录");
				}
				return J.ok("登录成功", J.obj("item", AccountApi.item(u)));
			}
		});
		ApiServer.Route profile = new ApiServer.Route() {
			public Object handle(Request r) {
				return saveProfile(s.store, r);
			}
		};
		for (String alias : new String[] {"user_modify_info", "api_myprofil_save", "url_modify_profile",
				"profile_edit_update_url"}) {
			s.route(alias, profile);
		}
		s.route("url_changepassword", new ApiServer.Route() {
			public Object handle(Request r) {
				JsonObject u = Views.user(s.store, r.get("userid"));
				if (u == null || !J.str(u, "password").equals(r.get("oldpassword"))) {
					return J.fail(-1, "原密码错误");
				}
				u.addProperty("password", r.get("password"));
				return J.ok("密码修改成功", new JsonObject());
			}
		});
		s.route("logoutAction", new ApiServer.Route() {
			public Object handle(Request r) {
				JsonObject u = Views.user(s.store, r.get("userid"));
				return u == null ? J.fail(-1, "用户不存在") : J.ok("已退出登录", new JsonObject());
			}
		});
		s.gatewayPath("pubapi_gateway");
		s.gateway("Func/retroaction", new ApiServer.Route() {
			public Object handle(Request r) {
				if (r.get("comment").trim().isEmpty()) {
					return J.ok(J.obj("status", 0, "message", "请输入内容"));
				}
				s.store.list("feedback").add(J.obj("id", s.store.nextId(), "uid", r.headers.get("uid"), "email",
						r.get("email"), "comment", r.get("comment"), "ctime", System.currentTimeMillis()));
				return J.ok(J.obj("status", 1, "message", "感谢您的反馈"));
			}
		});
		s.gatewayPath("api_func_home");
		s.gateway("Func/getApplication", new ApiServer.Route() {
			public Object handle(Request r) {
				return J.reply(0, "成功", s.store.list("apps"));
			}
		});
		s.gatewayPath("url_bind_mobile");
		s.route("api_message_list", new ApiServer.Route() {
			public Object handle(Request r) {
				return messages(s.store, r);
			}
		});
	}

	/** profile_type 1 avatar (file Filedata), 2 nickname, 3 sex (1 男, 2 女), 4 area, 5 phone, 7 signature. */
	static JsonObject saveProfile(Store store, Request r) {
		JsonObject u = Views.user(store, r.get("userid"));
		if (u == null) {
			return J.fail(-1, "用户不存在");
		}
		String value = r.get("profile_set");
		switch (r.getInt("profile_type", 0)) {
		case 1:
			byte[] image = r.files.get("Filedata");
			if (image == null || image.length == 0) {
				return J.fail(-1, "请选择头像");
			}
			// The app keeps its avatar URL (with ?rand=), so the new image is served at that URL.
			String url = J.str(u, "avatar").replaceFirst("\\?.*", "");
			if (url.startsWith(store.base)) {
				store.files.put(url.substring(url.lastIndexOf('/') + 1), image);
			} else {
				u.addProperty("avatar", store.keepFile("avatar_" + J.str(u, "userid") + ".jpg", image));
			}
			return J.ok("头像修改成功", new JsonObject());
		case 2:
			JsonObject other = store.find("users", "uname", value);
			if (value.isEmpty() || other != null && other != u) {
				return J.fail(-1, value.isEmpty() ? "昵称不能为空" : "昵称已被使用");
			}
			u.addProperty("uname", value);
			break;
		case 3:
			u.addProperty("sex", "1".equals(value) ? "男" : "女");
			break;
		case 4:
			u.addProperty("location", value);
			break;
		case 5:
			u.addProperty("phone", value);
			break;
		case 7:
			u.addProperty("userremark", value);
			break;
		default:
			return J.fail(-1, "参数错误");
		}
		return J.ok("修改成功", new JsonObject());
	}

	/** Messages (chosen=3): the activities the user applied to, liked, commented or signed in at, paged. */
	static JsonObject messages(Store store, Request r) {
		String viewer = r.get("userid");
		int pi = Math.max(1, r.getInt("pi", 1));
		int ps = Math.max(1, r.getInt("ps", 10));
		JsonArray mine = new JsonArray();
		for (JsonElement e : store.list("activities")) {
			int id = J.num(e.getAsJsonObject(), "act_id");
			if (Views.has(store, "act_signups", "act_id", id, "userid", viewer)
					|| Views.has(store, "act_likes", "act_id", id, "userid", viewer)
					|| Views.has(store, "act_comments", "act_id", id, "uid", viewer)
					|| Views.has(store, "act_signins", "act_id", id, "userid", viewer)) {
				mine.add(Views.activity(store, e.getAsJsonObject(), viewer));
			}
		}
		JsonArray page = new JsonArray();
		for (int i = (pi - 1) * ps; i < Math.min(mine.size(), pi * ps); i++) {
			page.add(mine.get(i));
		}
		return J.ok(J.obj("pi", pi, "ps", ps, "count", mine.size(), "activity", page));
	}
}
