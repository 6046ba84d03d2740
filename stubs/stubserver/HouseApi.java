/*
 * Part of the stand-in backend server: the house lists of the main page, its map and the search
 * screens (house_cz = rentals, house_es = second-hand homes, house_new = new-home projects).
 * Every call narrows its table with filter(): a house stands where its community stands.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HouseApi {
	/** house_new/search buckets, 0 = any: money (total, 万) and jmoney (元/㎡) as {low, high}, -1 = open. */
	private static final int[][] MONEY_BUCKETS = {{-1, -1}, {-1, 80}, {80, 120}, {120, 200}, {200, -1}};
	private static final int[][] JMONEY_BUCKETS = {{-1, -1}, {-1, 6000}, {6000, 8000}, {8000, 10000}, {10000, 13000}, {13000, -1}};

	static void register(StubServer server) {
		Store store = server.store;
		for (String kind : new String[] {"cz", "es", "new"}) {
			String table = "houses_" + kind;
			server.route("house_" + kind + "/list", req -> page(store, table, req, true));
			server.route("house_" + kind + "/search", req -> page(store, table, req, false));
		}
		for (String kind : new String[] {"cz", "es"}) {
			String table = "houses_" + kind;
			server.route("house_" + kind + "/displaymap", req -> displayMap(store, table, req));
			server.route("house_" + kind + "/listbycomm", req -> listByCommunity(store, table, req));
		}
	}

	/**
	 * The houses of table ("houses_cz", "houses_es", "houses_new") that match every filter that
	 * req sends, sorted. A filter sent as -1, "-1" or "" (or not sent) is no filter.
	 * <ul>
	 * <li>minlat/maxlat/minlng/maxlng: the house's community lies inside the rectangle;
	 * <li>communityid; name: a keyword in the community's name or the house's str / houses text;
	 * <li>room: the house's room text starts with it ("两室" and "二室" are the same);
	 * <li>minmoney/maxmoney, minarea/maxarea: inclusive bounds (rentals 元/月, second-hand 万, ㎡);
	 * <li>characters "1,3": the house has ALL of these tags;
	 * <li>level "'多层','高层'": the house's level is one of them;
	 * <li>new homes: money bucket 1 &lt;80, 2 80–120, 3 120–200, 4 &gt;200 (万); jmoney bucket
	 * 1 &lt;6000, 2 6000–8000, 3 8000–10000, 4 10000–13000, 5 &gt;13000 (元/㎡);
	 * <li>sort: 1 as stored, 2 price ascending, 3 price descending, 4 newest first.
	 * </ul>
	 */
	public static List<JsonObject> filter(Store store, String table, Req req) {
		boolean isNew = table.equals("houses_new");
		String room = given(req, "room").replace('两', '二');
		String name = given(req, "name");
		List<String> tags = given(req, "characters").isEmpty() ? new ArrayList<String>()
				: Arrays.asList(given(req, "characters").replace(" ", "").split(","));
		List<String> levels = Arrays.asList(given(req, "level").replace("'", "").split(","));
		String areaKey = table.equals("houses_cz") ? "house_area" : "housearea";
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject house : store.table(table)) {
			JsonObject community = isNew ? null : store.find("communities", "id", house.get("communityid"));
			if (!isNew && req.has("minlat") && !(inRange(community.get("lat").getAsDouble(), req.dbl("minlat", 0), req.dbl("maxlat", 0))
					&& inRange(community.get("lng").getAsDouble(), req.dbl("minlng", 0), req.dbl("maxlng", 0)))) {
				continue;
			}
			if (!isNew && req.num("communityid", -1) > 0 && house.get("communityid").getAsInt() != req.num("communityid", -1)) {
				continue;
			}
			if (!name.isEmpty() && !(isNew ? house.get("houses").getAsString().contains(name)
					: community.get("community_name").getAsString().contains(name) || house.get("str").getAsString().contains(name))) {
				continue;
			}
			if (!room.isEmpty() && !(house.has("room") && house.get("room").getAsString().replace('两', '二').startsWith(room))) {
				continue;
			}
			if (!inBounds(house.get("money").getAsDouble(), req.num("minmoney", -1), req.num("maxmoney", -1))) {
				continue;
			}
			if (house.has(areaKey) && !inBounds(house.get(areaKey).getAsDouble(), req.num("minarea", -1), req.num("maxarea", -1))) {
				continue;
			}
			if (!tags.isEmpty() && !tagsOf(house).containsAll(tags)) {
				continue;
			}
			if (!given(req, "level").isEmpty() && !(house.has("level") && levels.contains(house.get("level").getAsString()))) {
				continue;
			}
			if (isNew && !(inBucket(house.get("money").getAsDouble(), MONEY_BUCKETS, req.num("money", 0))
					&& inBucket(house.get("jmoney").getAsDouble(), JMONEY_BUCKETS, req.num("jmoney", 0)))) {
				continue;
			}
			found.add(house);
		}
		Comparator<JsonObject> byMoney = Comparator.comparingDouble(h -> h.get("money").getAsDouble());
		switch (req.num("sort", 1)) {
		case 2:
			found.sort(byMoney);
			break;
		case 3:
			found.sort(byMoney.reversed());
			break;
		case 4:
			if (!isNew) {
				found.sort(Comparator.comparing((JsonObject h) -> h.get("releasetime").getAsString()).reversed());
			}
			break;
		}
		return found;
	}

	/** A page of list rows; the main page's lists also get the total (totilcount). */
	private static JsonObject page(Store store, String table, Req req, boolean withTotal) {
		List<JsonObject> found = filter(store, table, req);
		JsonObject reply = new JsonObject();
		reply.addProperty("pagenum", Math.max(1, req.num("pagenum", 1)));
		if (withTotal && !table.equals("houses_new")) {
			reply.addProperty("totilcount", found.size());
		}
		JsonArray list = new JsonArray();
		for (JsonObject house : StubServer.page(found, req.num("pagenum", 1))) {
			list.add(store.listItem(table, house));
		}
		reply.add("list", list);
		return reply;
	}

	/** The map's markers: one per community with matching houses, with their count. */
	private static JsonObject displayMap(Store store, String table, Req req) {
		List<JsonObject> found = filter(store, table, req);
		Map<Integer, JsonObject> markers = new LinkedHashMap<>();
		for (JsonObject house : found) {
			int id = house.get("communityid").getAsInt();
			JsonObject marker = markers.get(id);
			if (marker == null) {
				JsonObject community = store.find("communities", "id", id);
				marker = new JsonObject();
				marker.addProperty("communityid", id);
				marker.addProperty("count", 0);
				marker.add("lat", community.get("lat"));
				marker.add("lng", community.get("lng"));
				markers.put(id, marker);
			}
			marker.addProperty("count", marker.get("count").getAsInt() + 1);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("totilcount", found.size());
		JsonArray list = new JsonArray();
		markers.values().forEach(list::add);
		reply.add("displaylist", list);
		return reply;
	}

	/** A page of one community's houses (communityid) for the map's dialog. */
	private static JsonObject listByCommunity(Store store, String table, Req req) {
		JsonObject reply = page(store, table, req, false);
		reply.addProperty("communityname", store.find("communities", "id", req.num("communityid", 0)).get("community_name").getAsString());
		if (table.equals("houses_cz")) {
			// the map dialog's rental row (MapItemBean) holds the room too; no row is marked (count 0)
			for (JsonElement item : reply.getAsJsonArray("list")) {
				JsonObject row = item.getAsJsonObject();
				row.add("room", store.find(table, "houseid", row.get("houseid")).get("room"));
			}
			reply.addProperty("count", 0);
		}
		return reply;
	}

	private static String given(Req req, String key) {
		String value = req.str(key).trim();
		return value.equals("-1") ? "" : value;
	}

	private static boolean inRange(double value, double low, double high) {
		return value >= low && value <= high;
	}

	private static boolean inBounds(double value, int low, int high) {
		return (low == -1 || value >= low) && (high == -1 || value <= high);
	}

	private static boolean inBucket(double value, int[][] buckets, int bucket) {
		if (bucket <= 0 || bucket >= buckets.length) {
			return true;
		}
		// a band holds its lower bound and not its upper one, so no home falls in two bands
		int low = buckets[bucket][0], high = buckets[bucket][1];
		return (low == -1 || value >= low) && (high == -1 || value < high);
	}

	private static List<String> tagsOf(JsonObject house) {
		List<String> tags = new ArrayList<>();
		for (JsonElement tag : house.getAsJsonArray("characters")) {
			tags.add(tag.getAsString());
		}
		return tags;
	}
}
