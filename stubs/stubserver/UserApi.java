/*
 * Part of the stand-in backend server: the users' accounts ("users" table: userid, username =
 * phone, userpwd, name, head).
 */
package stubserver;

import com.google.gson.JsonObject;

public class UserApi {
	static void register(StubServer server) {
		Store store = server.store;
		// the user's id; -1 unknown phone, -2 wrong password
		server.route("user/login", req -> {
			JsonObject user = store.find("users", "username", req.str("username"));
			if (user == null) {
				return -1;
			}
			return user.get("userpwd").getAsString().equals(req.str("userpwd")) ? user.get("userid").getAsInt() : -2;
		});
		// 1 registered; 2 the phone is taken
		server.route("user/register", req -> {
			if (store.find("users", "username", req.str("username")) != null) {
				return 2;
			}
			int userid = 1;
			for (JsonObject user : store.table("users")) {
				userid = Math.max(userid, user.get("userid").getAsInt() + 1);
			}
			JsonObject user = new JsonObject();
			user.addProperty("userid", userid);
			user.addProperty("username", req.str("username"));
			user.addProperty("userpwd", req.str("userpwd"));
			user.addProperty("name", req.str("username"));
			user.addProperty("head", "");
			store.table("users").add(user);
			return 1;
		});
		// 1 changed; -1 a test account, which keeps its password; 2 no such phone
		server.route("user/resetpwd", req -> {
			JsonObject user = store.find("users", "username", req.str("username"));
			if (user == null) {
				return 2;
			}
			if (user.has("test")) {
				return -1;
			}
			user.addProperty("userpwd", req.str("userpwd"));
			return 1;
		});
	}
}
