/*
 * Part of the stand-in backend server: the detail screens of a rental (house_cz), second-hand home
 * (house_es) and new home (house_new), following them ("attentions" table: userid, housetype 1/2/3,
 * houseid), adding them to the viewing list ("appointments" table: appoinmentid, userid,
 * housetype, houseid, time), the houses of one community, a community's profile and deal history
 * (its "deals"), and the reviews of a house ("assessments").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class DetailsApi {
	private static final String[] MODULES = {null, "house_cz", "house_es", "house_new"};

	static void register(StubServer server) {
		Store store = server.store;
		server.route("house_cz/selectone", req -> renting(store, req.num("id", 0), req.num("userid", 0)));
		server.route("house_es/selectone", req -> secondHand(store, req.num("id", 0), req.num("userid", 0)));
		server.route("house_new/selectone", req -> newHouse(store, req.num("id", 0), req.num("userid", 0)));
		for (int type = 1; type <= 3; type++) {
			final int housetype = type;
			// bool is the state the user sees: true unfollows, false follows
			server.route(MODULES[type] + "/attention", req -> {
				JsonObject row = own(store, "attentions", req.num("userid", 0), housetype, req.num("houseid", 0));
				if (req.str("bool").equals("true")) {
					store.table("attentions").remove(row);
				} else if (row == null) {
					row = new JsonObject();
					row.addProperty("userid", req.num("userid", 0));
					row.addProperty("housetype", housetype);
					row.addProperty("houseid", req.num("houseid", 0));
					store.table("attentions").add(row);
				}
				return 1;
			});
		}
		// 1 added; 2 the house is already on the user's list
		server.route("appointment/add", req -> {
			int userid = req.num("userid", 0), type = req.num("type", 0), houseid = req.num("houseid", 0);
			if (own(store, "appointments", userid, type, houseid) != null) {
				return 2;
			}
			int id = 0;
			for (JsonObject row : store.table("appointments")) {
				id = Math.max(id, row.get("appoinmentid").getAsInt());
			}
			JsonObject row = new JsonObject();
			row.addProperty("appoinmentid", id + 1);
			row.addProperty("userid", userid);
			row.addProperty("housetype", type);
			row.addProperty("houseid", houseid);
			row.addProperty("time", LocalDate.now().toString());
			store.table("appointments").add(row);
			return 1;
		});
		server.route("house_cz/commhouse", req -> commhouse(store, "houses_cz", req));
		server.route("house_es/commhouse", req -> commhouse(store, "houses_es", req));
		server.route("community/selectone", req -> {
			JsonObject community = store.find("communities", "id", req.num("id", 0)).deepCopy();
			community.remove("deals");
			return community;
		});
		server.route("hostory/list", req -> {
			List<JsonObject> deals = new ArrayList<>();
			store.find("communities", "id", req.num("communityid", 0)).getAsJsonArray("deals")
					.forEach(deal -> deals.add(deal.getAsJsonObject()));
			return page(StubServer.page(deals, req.num("pagenum", 1)), req.num("pagenum", 1));
		});
		// a review row: the reviewer's (real) name, the date and the text
		server.route("assessment/clist", req -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject a : store.table("assessments")) {
				if (a.get("houseid").getAsInt() == req.num("houseid", 0)
						&& a.get("housetype").getAsInt() == req.num("housetype", 0)) {
					JsonObject user = store.find("users", "userid", a.get("userid"));
					JsonObject row = new JsonObject();
					row.add("name", user.has("realname") ? user.get("realname") : user.get("name"));
					row.add("time", a.get("time"));
					row.add("assess", a.get("assess"));
					rows.add(row);
				}
			}
			return page(StubServer.page(rows, req.num("pagenum", 1)), req.num("pagenum", 1));
		});
	}

	/** The user's row for a house in table (attentions or appointments), or null. */
	private static JsonObject own(Store store, String table, int userid, int housetype, int houseid) {
		for (JsonObject row : store.table(table)) {
			if (row.get("userid").getAsInt() == userid && row.get("housetype").getAsInt() == housetype
					&& row.get("houseid").getAsInt() == houseid) {
				return row;
			}
		}
		return null;
	}

	/** isattention, and isappointment (true = not on the viewing list yet) for the asking user. */
	private static void flags(Store store, JsonObject reply, int userid, int housetype, int houseid) {
		reply.addProperty("isattention", own(store, "attentions", userid, housetype, houseid) != null);
		reply.addProperty("isappointment", own(store, "appointments", userid, housetype, houseid) == null);
	}

	private static JsonObject page(List<JsonObject> rows, int pagenum) {
		JsonObject reply = new JsonObject();
		reply.addProperty("pagenum", Math.max(pagenum, 1));
		JsonArray list = new JsonArray();
		rows.forEach(list::add);
		reply.add("list", list);
		return reply;
	}

	/** The other houses of the house's community in table. */
	private static List<JsonObject> neighbours(Store store, String table, JsonObject house) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject other : store.table(table)) {
			if (other.get("communityid").equals(house.get("communityid")) && other != house) {
				rows.add(other);
			}
		}
		return rows;
	}

	/** The other houses of the house's community, as the detail screen's strip shows them. */
	private static JsonArray strip(Store store, String table, JsonObject house, String pricekey, String unit) {
		JsonArray strip = new JsonArray();
		for (JsonObject other : neighbours(store, table, house)) {
			JsonObject item = new JsonObject();
			copy(other, item, "houseid", "picture");
			item.addProperty(pricekey, other.get("money").getAsString() + unit);
			strip.add(item);
		}
		return strip;
	}

	private static void copy(JsonObject from, JsonObject to, String... keys) {
		for (String key : keys) {
			to.add(key, from.get(key));
		}
	}

	private static JsonObject renting(Store store, int id, int userid) {
		JsonObject house = store.find("houses_cz", "houseid", id);
		JsonObject community = store.find("communities", "id", house.get("communityid"));
		JsonObject reply = new JsonObject();
		copy(house, reply, "communityid", "housestatus", "money", "payment", "room", "house_area", "floor", "totalfloor",
				"renovation", "level", "bicyclearea", "garagearea", "house_cz_in", "allocationlist");
		reply.add("picture", house.get("pictures"));
		reply.add("release_time", house.get("releasetime"));
		reply.add("communityname", community.get("community_name"));
		reply.add("address", community.get("address"));
		reply.add("characters", store.characters(house));
		JsonArray strip = strip(store, "houses_cz", house, "money", "元/月");
		reply.addProperty("commcount", strip.size() + 1);
		reply.add("commhouse", strip);
		flags(store, reply, userid, 1, id);
		return reply;
	}

	private static JsonObject secondHand(Store store, int id, int userid) {
		JsonObject house = store.find("houses_es", "houseid", id);
		JsonObject community = store.find("communities", "id", house.get("communityid"));
		JsonObject reply = new JsonObject();
		copy(house, reply, "communityid", "housestatus", "price", "room", "housearea", "first", "everymoney", "floor",
				"totalfloor", "landstatus", "renovation", "level", "garagearea", "bicyclearea", "houseesin", "assessment",
				"house_es_type");
		reply.add("picture", house.get("pictures"));
		reply.add("communityname", community.get("community_name"));
		reply.add("address", community.get("address"));
		reply.add("characters", store.characters(house));
		reply.add("totilhouse", community.get("house_total"));
		// the community's deals, newest first: last deal's price and time, average unit price
		JsonArray deals = community.getAsJsonArray("deals");
		if (deals.size() > 0) {
			JsonObject last = deals.get(0).getAsJsonObject();
			long sum = 0;
			for (int i = 0; i < deals.size(); i++) {
				sum += deals.get(i).getAsJsonObject().get("avg").getAsLong();
			}
			reply.addProperty("totilmoney", last.get("price").getAsString() + "万");
			reply.addProperty("hostory", sum / deals.size() + "元/㎡");
			reply.add("lasttime", last.get("time"));
		}
		reply.add("selectcomm", strip(store, "houses_es", house, "price", "万"));
		flags(store, reply, userid, 2, id);
		return reply;
	}

	private static JsonObject newHouse(Store store, int id, int userid) {
		JsonObject reply = store.find("houses_new", "houseid", id).deepCopy();
		flags(store, reply, userid, 3, id);
		return reply;
	}

	private static JsonObject commhouse(Store store, String table, Req req) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject house : store.table(table)) {
			if (house.get("communityid").getAsInt() == req.num("communityid", 0)) {
				rows.add(store.listItem(table, house));
			}
		}
		return page(StubServer.page(rows, req.num("pagenum", 1)), req.num("pagenum", 1));
	}
}
