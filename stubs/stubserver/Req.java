/*
 * Part of the stand-in backend server: the fields of one request, from a form body
 * (a=1&b=2) or a JSON body ({"a":1}); the app sends both kinds, with either content type.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Req {
	private final JsonObject fields = new JsonObject();

	Req(String body) throws UnsupportedEncodingException {
		String text = body.trim();
		if (text.startsWith("{")) {
			JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> fields.add(e.getKey(), e.getValue()));
		} else if (!text.isEmpty()) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				fields.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	public boolean has(String key) {
		return fields.has(key) && !fields.get(key).isJsonNull();
	}

	/** The field as text; "" when absent. */
	public String str(String key) {
		if (!has(key)) {
			return "";
		}
		JsonElement e = fields.get(key);
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** The field as an int; def when absent or not a number. */
	public int num(String key, int def) {
		try {
			return (int) Double.parseDouble(str(key).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The field as a double; def when absent or not a number. */
	public double dbl(String key, double def) {
		try {
			return Double.parseDouble(str(key).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The field as JSON (e.g. an array), or null. */
	public JsonElement json(String key) {
		return has(key) ? fields.get(key) : null;
	}
}
