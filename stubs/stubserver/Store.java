/*
 * Part of the stand-in backend server: the seed data of seed.json ("{base}" in it becomes the
 * server's address) and the state that requests change. Each table is a mutable list of JSON
 * objects; a table that the seed lacks starts empty.
 */
package stubserver;

import com.google.gson.JsonArray;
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

	/** A house's tags ("characters": ids 1-8) as the app reads them: characterid and charactername. */
	public synchronized JsonArray characters(JsonObject house) {
		JsonArray tags = new JsonArray();
		for (JsonElement id : house.getAsJsonArray("characters")) {
			JsonObject tag = new JsonObject();
			tag.addProperty("characterid", id.getAsInt());
			tag.addProperty("charactername", object("characters").get(id.getAsString()).getAsString());
			tags.add(tag);
		}
		return tags;
	}

	/** A list row of a rental (houses_cz), second-hand home (houses_es) or new home (houses_new). */
	public synchronized JsonObject listItem(String table, JsonObject house) {
		JsonObject item = new JsonObject();
		String[] keys = table.equals("houses_new")
				? new String[] {"houseid", "houses", "address", "money", "jmoney", "picture", "totil"}
				: new String[] {"houseid", "no", "picture", "money", "releasetime", "str"};
		for (String key : keys) {
			item.add(key, house.get(key));
		}
		if (!table.equals("houses_new")) {
			item.addProperty("communityname", find("communities", "id", house.get("communityid")).get("community_name").getAsString());
			item.add("characters", characters(house));
		}
		return item;
	}

	/** The first row of the table whose field key holds value, or null. */
	public synchronized JsonObject find(String name, String key, Object value) {
		for (JsonObject row : table(name)) {
			Object v = value instanceof JsonElement ? ((JsonElement) value).getAsString() : value;
			if (row.has(key) && row.get(key).getAsString().equals(String.valueOf(v))) {
				return row;
			}
		}
		return null;
	}
}
