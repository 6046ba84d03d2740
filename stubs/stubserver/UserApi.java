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
	}
}
