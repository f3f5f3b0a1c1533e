/*
 * Part of the API server stand-in: JSON building and the app's reply envelope.
 */
package ddserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Builds JSON objects and the envelope {message, res:{result,did,sid,uid}, data}. */
final class J {
	static final Gson GSON = new Gson();

	private J() {
	}

	/** An object from name/value pairs; values go through Gson (never null: null becomes ""). */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v == null ? "" : v));
		}
		return o;
	}

	static JsonArray arr(Iterable<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		for (JsonElement e : items) {
			a.add(e);
		}
		return a;
	}

	static JsonObject reply(int result, String message, JsonElement data) {
		return obj("message", message, "res", obj("result", result, "did", "", "sid", "", "uid", ""),
				"data", data == null ? new JsonObject() : data);
	}

	static JsonObject ok(JsonElement data) {
		return reply(0, "成功", data);
	}

	static JsonObject ok(String message, JsonElement data) {
		return reply(0, message, data);
	}

	static JsonObject fail(int result, String message) {
		return reply(result, message, new JsonObject());
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int num(JsonObject o, String key) {
		try {
			return Integer.parseInt(str(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
