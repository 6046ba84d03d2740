/*
 * Part of the stand-in backend server: the seed data of seed.json ("{base}" in it becomes the
 * server's address) and the state that requests change. Each table is a mutable list of JSON
 * objects; a table that the seed lacks starts empty.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
	private final JsonObject seed;
	private final Map<String, List<JsonObject>> tables = new HashMap<>();

	Store(String base) throws IOException {
		try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
		}
	}

	/** A seed object, such as "version" or "characters". */
	public synchronized JsonObject object(String name) {
		return seed.getAsJsonObject(name);
	}

	/** The rows of a table, such as "houses_cz" or "users"; changes to the list are kept. */
	public synchronized List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<>();
			if (seed.has(name)) {
				for (JsonElement e : seed.getAsJsonArray(name)) {
					rows.add(e.getAsJsonObject().deepCopy());
				}
			}
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row of the table whose field key holds value, or null. */
	public synchronized JsonObject find(String name, String key, Object value) {
		for (JsonObject row : table(name)) {
			if (row.has(key) && row.get(key).getAsString().equals(String.valueOf(value))) {
				return row;
			}
		}
		return null;
	}
}
