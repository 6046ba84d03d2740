/*
 * Part of the stand-in backend server: the calls of the Me tab's screens. The viewing list is the
 * table "appointments" (appoinmentid, userid, housetype 1 rental / 2 second-hand / 3 new home,
 * houseid, time; appointment/add writes it), to which booking adds the visitor's name, sex and two
 * time slots; the advisers are those of the viewed houses' communities (adviserid); the followed
 * houses are the table "attentions" (userid, housetype, houseid); feedback goes to "feedback".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MeApi {
	/** The house tables by housetype. */
	private static final String[] HOUSES = {null, "houses_cz", "houses_es", "houses_new"};
	private static final String[] PERIODS = {"上午", "下午", "晚上"};

	static void register(StubServer server) {
		Store store = server.store;
		// a page of the user's viewing list, newest first
		server.route("appointment/list", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject a : StubServer.page(appointments(store, req.num("userid", 0)), req.num("pagenum", 1))) {
				JsonObject house = house(store, a);
				JsonObject item = new JsonObject();
				item.add("appoinmentid", a.get("appoinmentid"));
				item.add("housetype", a.get("housetype"));
				item.add("picture", house.get("picture"));
				item.addProperty("communityname", name(store, a, house));
				item.add("str", house.get(a.get("housetype").getAsInt() == 3 ? "address" : "str"));
				item.add("price", price(a, house));
				item.addProperty("time", time(a));
				list.add(item);
			}
			return page(list, req.num("pagenum", 1));
		});
		// 1 when the user's listed viewings are removed
		server.route("appointment/delete", req -> {
			List<Integer> ids = new ArrayList<>();
			for (JsonElement id : req.json("list").getAsJsonArray()) {
				ids.add(id.getAsInt());
			}
			store.table("appointments").removeIf(a -> a.get("userid").getAsInt() == req.num("userid", 0)
					&& ids.contains(a.get("appoinmentid").getAsInt()));
			return 1;
		});
		// the days that can be booked: today and the six following
		server.route("appointment/nextweek", req -> {
			JsonObject reply = new JsonObject();
			reply.add("list", nextWeek());
			return reply;
		});
		// 1 booked; 2 when a slot is not one of the coming week's days and periods; 0 unknown viewing
		server.route("appointment/submitappointment", req -> {
			JsonObject a = store.find("appointments", "appoinmentid", req.num("appointmentid", 0));
			if (a == null) {
				return 0;
			}
			if (!valid(req.str("firsttime")) || !valid(req.str("lasttime"))) {
				return 2;
			}
			for (String key : new String[] {"username", "usersex", "firsttime", "lasttime"}) {
				a.addProperty(key, req.str(key));
			}
			return 1;
		});
		// a page of the advisers of the user's viewings, one row per viewing of a house in a community
		server.route("appointment/counselor", req -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject a : appointments(store, req.num("userid", 0))) {
				JsonObject house = house(store, a);
				JsonObject community = house.has("communityid") ? store.find("communities", "id", house.get("communityid")) : null;
				JsonObject adviser = community == null ? null : store.find("users", "userid", community.get("adviserid"));
				if (adviser == null) {
					continue;
				}
				JsonObject row = new JsonObject();
				row.add("username", adviser.get("username"));
				row.add("realname", adviser.get("realname"));
				row.add("head", adviser.get("head"));
				row.add("picture", house.get("picture"));
				row.add("communityname", community.get("community_name"));
				row.add("str", house.get("str"));
				row.addProperty("time", a.has("firsttime") ? a.get("firsttime").getAsString() : time(a));
				row.addProperty("price", price(a, house).getAsString() + (a.get("housetype").getAsInt() == 1 ? "元/月" : "万元"));
				rows.add(row);
			}
			JsonArray list = new JsonArray();
			StubServer.page(rows, req.num("pagenum", 1)).forEach(list::add);
			return page(list, req.num("pagenum", 1));
		});
		// a page of the houses of one kind (housetype) that the user follows, as their list rows
		server.route("attention/list", req -> {
			int type = req.num("housetype", 1);
			List<JsonObject> followed = new ArrayList<>();
			for (JsonObject f : store.table("attentions")) {
				if (f.get("userid").getAsInt() == req.num("userid", 0) && f.get("housetype").getAsInt() == type) {
					followed.add(0, f);
				}
			}
			JsonArray list = new JsonArray();
			for (JsonObject f : StubServer.page(followed, req.num("pagenum", 1))) {
				JsonObject house = store.find(HOUSES[type], "houseid", f.get("houseid"));
				if (house != null) {
					list.add(store.listItem(HOUSES[type], house));
				}
			}
			return page(list, req.num("pagenum", 1));
		});
		// 1 kept; 2 empty
		server.route("freeback/add", req -> {
			if (req.str("content").trim().isEmpty()) {
				return 2;
			}
			JsonObject row = new JsonObject();
			row.addProperty("userid", req.num("userid", 0));
			row.addProperty("content", req.str("content"));
			row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Calendar.getInstance().getTime()));
			store.table("feedback").add(row);
			return 1;
		});
		// 1 changed; 2 unknown phone; 3 wrong old password
		server.route("user/updatepwd", req -> {
			JsonObject user = store.find("users", "username", req.str("username"));
			if (user == null) {
				return 2;
			}
			if (!user.get("userpwd").getAsString().equals(req.str("oldpwd"))) {
				return 3;
			}
			user.addProperty("userpwd", req.str("newpwd"));
			return 1;
		});
	}

	/** The user's viewings, newest first. */
	private static List<JsonObject> appointments(Store store, int userid) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject a : store.table("appointments")) {
			if (a.get("userid").getAsInt() == userid && house(store, a) != null) {
				rows.add(0, a);
			}
		}
		return rows;
	}

	private static JsonObject house(Store store, JsonObject a) {
		return store.find(HOUSES[a.get("housetype").getAsInt()], "houseid", a.get("houseid"));
	}

	/** The community's name, or the new home's name. */
	private static String name(Store store, JsonObject a, JsonObject house) {
		if (a.get("housetype").getAsInt() == 3) {
			return house.get("houses").getAsString();
		}
		return store.find("communities", "id", house.get("communityid")).get("community_name").getAsString();
	}

	/** Rent (元/月), price (万) or a new home's average price (元/平方米). */
	private static JsonElement price(JsonObject a, JsonObject house) {
		return house.get(a.get("housetype").getAsInt() == 3 ? "jmoney" : "money");
	}

	private static String time(JsonObject a) {
		return a.has("time") ? a.get("time").getAsString() : "";
	}

	private static JsonArray nextWeek() {
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日(E)", Locale.CHINA);
		Calendar day = Calendar.getInstance();
		JsonArray days = new JsonArray();
		for (int i = 0; i < 7; i++) {
			days.add(format.format(day.getTime()));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	/** A slot is "<day> <period>" with a day of the coming week. */
	private static boolean valid(String slot) {
		for (JsonElement day : nextWeek()) {
			for (String period : PERIODS) {
				if (slot.equals(day.getAsString() + " " + period)) {
					return true;
				}
			}
		}
		return false;
	}

	private static JsonObject page(JsonArray list, int pagenum) {
		JsonObject reply = new JsonObject();
		reply.addProperty("pagenum", Math.max(pagenum, 1));
		reply.add("list", list);
		return reply;
	}
}
