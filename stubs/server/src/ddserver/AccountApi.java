/*
 * Part of the API server stand-in: log in, register, find password, third-party login, bind phone.
 */
package ddserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Routes of this area: accounts with their passwords and bound phones, the SMS codes sent for them
 * (a code is accepted once, for the number it was sent to), the third-party accounts (a mauth maps
 * to the user made for it) and the viewer's relation to an activity.
 */
final class AccountApi implements ApiServer.Route {
	private static final Random RANDOM = new Random();
	private final ApiServer s;
	private final String name;

	private AccountApi(ApiServer s, String name) {
		this.s = s;
		this.name = name;
	}

	static void register(final ApiServer s) {
		for (String name : new String[] { "member_login", "api_login", "api_register", "action_detail",
				"api_activity_verify", "API_REQUEST_LOGIN", "API_REQUEST_APILOGIN" }) {
			s.route(name, new AccountApi(s, name));
		}
		for (String path : new String[] { "join_api", "pubapi_gateway", "allow_path" }) {
			s.gatewayPath(path);
		}
		for (String name : new String[] { "User/sendVer", "User/findPassVer", "User/register", "User/findPass",
				"User/bindMobile" }) {
			s.gateway(name, new AccountApi(s, name));
		}
	}

	public Object handle(Request r) {
		Store st = s.store;
		String mobile = r.get("mobile");
		JsonObject owner = mobile.isEmpty() ? null : st.find("users", "phone", mobile);
		switch (name) {
		case "member_login":
			return login(st, Codec.decode(r.get("username")), Codec.decode(r.get("password")));
		case "api_login":
			return login(st, Codec.decrypt(r.get("username")), Codec.decrypt(r.get("password")));
		case "api_register":
			String username = Codec.decrypt(r.get("username"));
			if (username.isEmpty() || st.find("users", "username", username) != null) {
				return J.fail(1, "用户名已存在");
			}
			JsonObject made = newUser(st, username, Codec.decrypt(r.get("password")), "");
			return J.ok("注册成功", J.obj("userid", J.str(made, "userid")));
		case "action_detail":
		case "api_activity_verify":
			return relation(st, r.get("act_id"), r.get("userid"));
		case "API_REQUEST_LOGIN":
			return encrypted(thirdParty(st, r.get("url")));
		case "API_REQUEST_APILOGIN":
			JsonObject user = Views.user(st, r.get("userid"));
			return encrypted(user == null ? J.fail(1, "用户不存在") : J.ok("登录成功", J.obj("item", item(user))));
		case "User/sendVer":
		case "User/findPassVer":
			boolean find = name.equals("User/findPassVer");
			if (!mobile.matches("1\\d{10}")) {
				return encrypted(J.fail(1, "手机号码不正确"));
			} else if (find ? owner == null : owner != null) {
				return encrypted(J.fail(1, find ? "该手机号未注册" : "该手机号已被使用"));
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			st.smsCodes.put(mobile, code);
			ApiServer.log("SMS code " + code + " sent to " + mobile);
			return encrypted(J.ok("验证码已发送", null));
		case "User/register":
			if (owner != null) {
				return J.fail(1, "该手机号已注册");
			} else if (r.get("password").isEmpty() || !useCode(st, mobile, r.get("acode"))) {
				return J.fail(1, r.get("password").isEmpty() ? "请输入密码" : "验证码错误");
			}
			return J.ok("注册成功", J.obj("item", item(newUser(st, mobile, r.get("password"), mobile))));
		case "User/findPass":
			if (owner == null || r.get("newpassword").isEmpty() || !useCode(st, mobile, r.get("acode"))) {
				return encrypted(J.fail(1, owner == null ? "该手机号未注册" : "验证码错误"));
			}
			owner.addProperty("password", r.get("newpassword"));
			return encrypted(J.ok("密码已重置", null));
		case "User/bindMobile":
			JsonObject me = Views.user(st, r.get("usercode"));
			String password = r.get("password");
			if (me == null) {
				return encrypted(J.fail(1, "用户不存在"));
			} else if (!J.str(me, "password").isEmpty() && !J.str(me, "password").equals(password)
					&& !J.str(me, "password").equals(Codec.decrypt(password))) {
				return encrypted(J.fail(1, "密码错误"));
			} else if (owner != null || !useCode(st, mobile, r.get("acode"))) {
				return encrypted(J.fail(1, owner != null ? "该手机号已被使用" : "验证码错误"));
			}
			me.addProperty("phone", mobile);
			return encrypted(J.ok("绑定成功", null));
		default:
			return J.fail(404, "no such route: " + name);
		}
	}

	/** Finds the user by user name (or bound phone) and checks the password. */
	static JsonObject login(Store st, String name, String password) {
		JsonObject u = st.find("users", "username", name);
		if (u == null && !name.isEmpty()) {
			u = st.find("users", "phone", name);
		}
		if (u == null || J.str(u, "password").isEmpty() || !J.str(u, "password").equals(password)) {
			return J.fail(1, "用户名或密码错误");
		}
		return J.ok("登录成功", J.obj("item", item(u)));
	}

	/** The user as the app's parseUser reads it (auth_mobile: the bound phone). */
	static JsonObject item(JsonObject u) {
		return J.obj("userid", J.str(u, "userid"), "username", J.str(u, "username"), "uname", J.str(u, "uname"),
				"email", J.str(u, "email"), "avatar", J.str(u, "avatar"), "location", J.str(u, "location"),
				"phone", J.str(u, "phone"), "job", J.str(u, "job"), "sex", J.str(u, "sex"), "tags", J.str(u, "tags"),
				"auth_mobile", J.str(u, "phone"), "ver_type", J.num(u, "ver_type"), "userremark",
				J.str(u, "userremark"));
	}

	private static JsonObject newUser(Store st, String username, String password, String phone) {
		String id = st.nextId();
		JsonObject u = J.obj("userid", id, "username", username, "password", password, "uname", username,
				"email", "", "avatar", st.base + "img/u" + id + ".png", "location", "", "phone", phone, "job", "",
				"sex", "", "tags", "", "ver_type", 0, "userremark", "");
		st.list("users").add(u);
		return u;
	}

	/** True when the code is the one last sent to the mobile; it is then used up. */
	private static boolean useCode(Store st, String mobile, String code) {
		if (code.isEmpty() || !code.equals(st.smsCodes.get(mobile))) {
			return false;
		}
		st.smsCodes.remove(mobile);
		return true;
	}

	/** The viewer's flags for the activity (liked, reviewed, won, enrolled, signed in). */
	static JsonObject relation(Store st, String actId, String userid) {
		JsonObject act = st.find("activities", "act_id", actId);
		if (act == null || Views.user(st, userid) == null) {
			return J.fail(1, act == null ? "活动不存在" : "用户不存在");
		}
		JsonObject a = Views.activity(st, act, userid);
		JsonObject flags = new JsonObject();
		for (String key : new String[] { "is_like", "is_recomment", "is_prize", "is_set", "is_m_attend",
				"is_m_sign_in" }) {
			flags.add(key, a.get(key));
		}
		return J.ok(J.obj("userrelatedinfo", flags));
	}

	/** The account the sign-in service's mauth stands for: found, or made on its first use. */
	private static JsonObject thirdParty(Store st, String mauth) {
		if (mauth.isEmpty()) {
			return J.fail(1, "授权失败");
		}
		JsonObject link = st.find("third_accounts", "mauth", mauth);
		JsonObject u = link == null ? null : Views.user(st, J.str(link, "userid"));
		if (u == null) {
			u = newUser(st, "", "", "");
			u.addProperty("username", "dd_" + J.str(u, "userid"));
			u.addProperty("uname", "叮叮用户" + J.str(u, "userid"));
			st.list("third_accounts").add(J.obj("mauth", mauth, "userid", J.str(u, "userid")));
		}
		return J.ok("授权成功", J.obj("usercode", J.str(u, "userid"), "username", J.str(u, "username"), "site", "",
				"email", J.str(u, "email"), "mobile", J.str(u, "phone"), "token", mauth, "sp", "",
				"vip_start_time", "", "vip_end_time", "", "m1905_vip", "", "avatar", J.str(u, "avatar"),
				"nickname", J.str(u, "uname")));
	}

	private static String encrypted(JsonElement reply) {
		return Codec.encrypt(J.GSON.toJson(reply));
	}
}
