/*
 * Part of the API server stand-in: its state, in memory, seeded from data/seed.json.
 */
package ddserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Lists of JSON records by name (users, activities, posts...), SMS codes and uploaded files. */
final class Store {
	final String base;
	final JsonObject db;
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int nextId = 1000;

	Store(String base) {
		this.base = base;
		InputStream in = Store.class.getResourceAsStream("/seed.json");
		String text = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
		db = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
		shiftTimes(db, System.currentTimeMillis() - SEED_TIME);
	}

	/** The seed's times (milliseconds) are written as of this moment; on load they move to now. */
	private static final long SEED_TIME = 1797400000000L;

	private static void shiftTimes(JsonElement e, long delta) {
		if (e.isJsonArray()) {
			for (JsonElement c : e.getAsJsonArray()) {
				shiftTimes(c, delta);
			}
		} else if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
				if (f.getKey().matches("ctime|.*_time") && f.getValue().isJsonPrimitive()
						&& f.getValue().getAsJsonPrimitive().isNumber()) {
					f.setValue(new com.google.gson.JsonPrimitive(f.getValue().getAsLong() + delta));
				} else {
					shiftTimes(f.getValue(), delta);
				}
			}
		}
	}

	synchronized String nextId() {
		return String.valueOf(nextId++);
	}

	/** The named list, made empty on first use. */
	JsonArray list(String name) {
		if (!db.has(name)) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	/** The first record of the list whose key has the value, or null. */
	JsonObject find(String list, String key, String value) {
		for (JsonElement e : list(list)) {
			if (J.str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Keeps uploaded bytes and gives the URL they are served at. */
	String keepFile(String name, byte[] bytes) {
		String key = nextId() + "_" + name;
		files.put(key, bytes);
		return base + "files/" + key;
	}
}
