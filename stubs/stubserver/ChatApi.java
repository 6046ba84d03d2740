/*
 * Part of the stand-in backend server: the chat server that the Easemob SDK stand-in
 * (stubs/com/easemob, reached at chat/<action>) talks to, and the app's own friends calls
 * (friends/...). Chat users are named by phone (users.username). Contacts ARE the "friends" rows
 * ({userid, friendid, remarks}, one row per direction), so a request accepted in chat makes a
 * friend of friends/clist, and a friend removed by friends/delete is no chat contact any more.
 * Tables kept here: "chat_messages" {from, to, text, time, unread}, "chat_invitations" {from, to,
 * reason, time, status BEINVITEED|AGREED}, "chat_contacts" {owner, username, unread} (the unread
 * counts that the SDK's saveContact keeps, among them that of "item_new_friends", raised by each
 * contact request).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatApi {
	static void register(StubServer server) {
		final Store store = server.store;

		// 1 when the password is the user's, 0 otherwise
		server.route("chat/login", req -> {
			JsonObject user = store.find("users", "username", req.str("username"));
			return user != null && user.get("userpwd").getAsString().equals(req.str("password")) ? 1 : 0;
		});
		// the time the message was kept at
		server.route("chat/send", req -> {
			JsonObject m = new JsonObject();
			m.addProperty("from", req.str("username"));
			m.addProperty("to", req.str("to"));
			m.addProperty("text", req.str("text"));
			m.addProperty("time", System.currentTimeMillis());
			m.addProperty("unread", true);
			store.table("chat_messages").add(m);
			return m.get("time").getAsLong();
		});
		server.route("chat/conversation", req -> conversations(store, req.str("username"), req.str("partner")).get(0));
		// the conversations, the latest first
		server.route("chat/conversations", req -> {
			List<JsonObject> all = conversations(store, req.str("username"), null);
			all.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
			return all;
		});
		server.route("chat/read", req -> {
			for (JsonObject m : store.table("chat_messages")) {
				if (m.get("from").getAsString().equals(req.str("partner")) && m.get("to").getAsString().equals(req.str("username"))) {
					m.addProperty("unread", false);
				}
			}
			return 1;
		});
		// the user's friends {username, nick, unread} and the contact-requests entry
		server.route("chat/contacts", req -> {
			JsonArray contacts = new JsonArray();
			JsonObject me = store.find("users", "username", req.str("username"));
			for (JsonObject f : store.table("friends")) {
				if (me != null && f.get("userid").getAsInt() == me.get("userid").getAsInt()) {
					JsonObject friend = store.find("users", "userid", f.get("friendid"));
					contacts.add(contact(store, req.str("username"), friend.get("username").getAsString(), friend.get("name").getAsString()));
				}
			}
			contacts.add(contact(store, req.str("username"), "item_new_friends", ""));
			return contacts;
		});
		server.route("chat/savecontact", req -> {
			counter(store, req.str("username"), req.str("contact")).addProperty("unread", req.num("unread", 0));
			return 1;
		});
		// 1 when the request reached the user, 0 for no such user
		server.route("chat/invite", req -> {
			if (store.find("users", "username", req.str("to")) == null) {
				return 0;
			}
			JsonObject invitation = new JsonObject();
			invitation.addProperty("from", req.str("username"));
			invitation.addProperty("to", req.str("to"));
			invitation.addProperty("reason", req.str("reason"));
			invitation.addProperty("time", System.currentTimeMillis());
			invitation.addProperty("status", "BEINVITEED");
			store.table("chat_invitations").add(0, invitation);
			JsonObject requests = counter(store, req.str("to"), "item_new_friends");
			requests.addProperty("unread", requests.get("unread").getAsInt() + 1);
			return 1;
		});
		// the requests the user received, the newest first
		server.route("chat/invitations", req -> {
			List<JsonObject> received = new ArrayList<>();
			for (JsonObject i : store.table("chat_invitations")) {
				if (i.get("to").getAsString().equals(req.str("username"))) {
					received.add(i);
				}
			}
			return received;
		});
		// 1 when a request of from was accepted: both are friends
		server.route("chat/accept", req -> {
			int accepted = 0;
			for (JsonObject i : store.table("chat_invitations")) {
				if (i.get("from").getAsString().equals(req.str("from")) && i.get("to").getAsString().equals(req.str("username"))) {
					i.addProperty("status", "AGREED");
					accepted = 1;
				}
			}
			if (accepted == 1) {
				int me = store.find("users", "username", req.str("username")).get("userid").getAsInt();
				int other = store.find("users", "username", req.str("from")).get("userid").getAsInt();
				befriend(store, me, other);
				befriend(store, other, me);
			}
			return accepted;
		});
		server.route("chat/delete", req -> {
			JsonObject me = store.find("users", "username", req.str("username"));
			JsonObject other = store.find("users", "username", req.str("contact"));
			return me == null || other == null ? 0 : unfriend(store, me.get("userid").getAsInt(), other.get("userid").getAsInt());
		});

		// the user's friends as the contact list shows them: username, name, head, remarks
		server.route("friends/clist", req -> {
			JsonArray list = new JsonArray();
			for (JsonObject f : store.table("friends")) {
				if (f.get("userid").getAsInt() == req.num("userid", 0)) {
					JsonObject friend = store.find("users", "userid", f.get("friendid"));
					JsonObject item = new JsonObject();
					for (String key : new String[] {"username", "name", "head"}) {
						item.add(key, friend.get(key));
					}
					item.add("remarks", f.get("remarks"));
					list.add(item);
				}
			}
			JsonObject reply = new JsonObject();
			reply.add("list", list);
			return reply;
		});
		// the profile of username for the user userid: friendid, name, head, isfriend
		server.route("friends/details", req -> {
			JsonObject user = store.find("users", "username", req.str("username"));
			JsonObject reply = new JsonObject();
			reply.add("friendid", user.get("userid"));
			reply.add("name", user.get("name"));
			reply.add("head", user.get("head"));
			reply.addProperty("isfriend", friendRow(store, req.num("userid", 0), user.get("userid").getAsInt()) != null);
			return reply;
		});
		// 1 when the remark was kept; the app URL-encodes it before the form encoding
		server.route("friends/updateremarks", req -> {
			JsonObject row = friendRow(store, req.num("userid", 0), req.num("friendid", 0));
			if (row == null) {
				return 0;
			}
			row.addProperty("remarks", URLDecoder.decode(req.str("remarks"), "UTF-8"));
			return 1;
		});
		// 1 when the two were friends (both directions are dropped), 0 otherwise
		server.route("friends/delete", req -> unfriend(store, req.num("userid", 0), req.num("friendid", 0)));
	}

	/** The conversations of username, with partner only when partner is given (then one, maybe empty). */
	private static List<JsonObject> conversations(Store store, String username, String partner) {
		Map<String, JsonObject> byPartner = new LinkedHashMap<>();
		if (partner != null) {
			byPartner.put(partner, conversation(partner));
		}
		for (JsonObject m : store.table("chat_messages")) {
			boolean sent = m.get("from").getAsString().equals(username);
			if (!sent && !m.get("to").getAsString().equals(username)) {
				continue;
			}
			String other = m.get(sent ? "to" : "from").getAsString();
			if (partner != null && !partner.equals(other)) {
				continue;
			}
			JsonObject c = byPartner.computeIfAbsent(other, ChatApi::conversation);
			c.getAsJsonArray("messages").add(m);
			if (!sent && m.get("unread").getAsBoolean()) {
				c.addProperty("unread", c.get("unread").getAsInt() + 1);
			}
		}
		return new ArrayList<>(byPartner.values());
	}

	private static JsonObject conversation(String partner) {
		JsonObject c = new JsonObject();
		c.addProperty("username", partner);
		c.addProperty("unread", 0);
		c.add("messages", new JsonArray());
		return c;
	}

	private static long lastTime(JsonObject conversation) {
		JsonArray messages = conversation.getAsJsonArray("messages");
		return messages.get(messages.size() - 1).getAsJsonObject().get("time").getAsLong();
	}

	private static JsonObject contact(Store store, String owner, String username, String nick) {
		JsonObject c = new JsonObject();
		c.addProperty("username", username);
		c.addProperty("nick", nick);
		c.add("unread", counter(store, owner, username).get("unread"));
		return c;
	}

	/** The row of chat_contacts that keeps owner's unread count of username (made at 0). */
	private static JsonObject counter(Store store, String owner, String username) {
		for (JsonObject c : store.table("chat_contacts")) {
			if (c.get("owner").getAsString().equals(owner) && c.get("username").getAsString().equals(username)) {
				return c;
			}
		}
		JsonObject c = new JsonObject();
		c.addProperty("owner", owner);
		c.addProperty("username", username);
		c.addProperty("unread", 0);
		store.table("chat_contacts").add(c);
		return c;
	}

	private static JsonObject friendRow(Store store, int userid, int friendid) {
		for (JsonObject f : store.table("friends")) {
			if (f.get("userid").getAsInt() == userid && f.get("friendid").getAsInt() == friendid) {
				return f;
			}
		}
		return null;
	}

	private static void befriend(Store store, int userid, int friendid) {
		if (friendRow(store, userid, friendid) == null) {
			JsonObject f = new JsonObject();
			f.addProperty("userid", userid);
			f.addProperty("friendid", friendid);
			f.addProperty("remarks", "");
			store.table("friends").add(f);
		}
	}

	/** Drops both directions; 1 when they were friends. */
	private static int unfriend(Store store, int userid, int friendid) {
		JsonObject row = friendRow(store, userid, friendid);
		store.table("friends").remove(row);
		store.table("friends").remove(friendRow(store, friendid, userid));
		return row == null ? 0 : 1;
	}
}
