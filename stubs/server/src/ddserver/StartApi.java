/*
 * Part of the API server stand-in: what the app asks at start (ping, version check, area tree) and
 * the files it fetches (placeholder images, uploads, the APK).
 */
package ddserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Start-up routes and file serving. */
final class StartApi {
	private StartApi() {
	}

	static void register(final ApiServer s) {
		s.route("pubapi_ping", new ApiServer.Route() {
			public Object handle(Request r) {
				return J.ok("pong", J.obj("time", System.currentTimeMillis()));
			}
		});
		s.gatewayPath("pubapi_query_update");
		s.gateway("Index/checkupdate", new ApiServer.Route() {
			public Object handle(Request r) {
				return checkUpdate(s.store, r);
			}
		});
		s.route("pubapi_basic", new ApiServer.Route() {
			public Object handle(Request r) {
				return J.ok(J.obj("item", areaTree(s.store)));
			}
		});
		s.fileRoute = new ApiServer.Route() {
			public Object handle(Request r) throws IOException {
				byte[] b = s.store.files.get(r.route);
				return b != null ? b : placeholder(r.route);
			}
		};
	}

	/**
	 * Compares the app's version code (the middle part of its ver header, "id/code/mini") with the
	 * newest one the server has. An app below versionmini must update: needupdate 1, forbidden 2,
	 * ShowUpdate 1. Otherwise a newer version is offered: needupdate 2, ShowUpdate 1.
	 */
	static JsonObject checkUpdate(Store store, Request r) {
		JsonObject v = store.db.getAsJsonObject("version");
		String[] ver = String.valueOf(r.headers.get("ver")).split("/");
		int have = ver.length > 1 && ver[1].matches("\\d+") ? Integer.parseInt(ver[1]) : 0;
		boolean newer = have < J.num(v, "versioncode");
		boolean forced = have < J.num(v, "versionmini");
		return J.ok(J.obj("needupdate", forced ? 1 : newer ? 2 : 0, "versioncode", J.num(v, "versioncode"),
				"versionmini", J.num(v, "versionmini"), "versionname", J.str(v, "versionname"),
				"versionlab", J.str(v, "versionlab"), "forbidden", forced ? 2 : 0, "info", J.str(v, "info"),
				"url", J.str(v, "url"), "versionpicx", J.str(v, "versionpicx"), "ShowUpdate", newer ? 1 : 0,
				"srcdata", "", "dstdata", "", "versionpicy", ""));
	}

	/** The provinces with their sub-areas under "sub". */
	static JsonArray areaTree(Store store) {
		JsonArray out = new JsonArray();
		for (JsonElement e : store.list("areas")) {
			JsonObject a = e.getAsJsonObject();
			if (J.num(a, "pid") != 0) {
				continue;
			}
			JsonArray sub = new JsonArray();
			for (JsonElement c : store.list("areas")) {
				if (J.num(c.getAsJsonObject(), "pid") == J.num(a, "id")) {
					sub.add(c);
				}
			}
			JsonObject p = a.deepCopy();
			p.add("sub", sub);
			out.add(p);
		}
		return out;
	}

	/** A small solid PNG whose colour follows the name, for the seeded image URLs. */
	static byte[] placeholder(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f)));
		g.fillRect(0, 0, 64, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
