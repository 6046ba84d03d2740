/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): the demo app's helper
 * that holds the chat user's contacts: the server's friends of the user (stubs/stubserver/
 * ChatApi.java) and always the `item_new_friends` entry ("申请与通知") whose unread count counts
 * the contact requests that arrived since the user last looked. saveContact keeps a contact's unread count on the chat server (the demo keeps it in its
 * database).
 */
package com.easemob.chatuidemo;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatConnection;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class DemoHXSDKHelper extends HXSDKHelper {
	/** The name of the contact-requests entry. */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	public Map<String, User> getContactList() {
		Map<String, User> contacts = new LinkedHashMap<String, User>();
		try {
			for (JsonElement e : EMChatConnection.post("contacts", "username", EMChatConnection.currentUser()).getAsJsonArray()) {
				JsonObject c = e.getAsJsonObject();
				User user = new User(c.get("username").getAsString());
				user.setNick(user.getUsername().equals(NEW_FRIENDS_USERNAME) ? "申请与通知" : c.get("nick").getAsString());
				user.setUnreadMsgCount(c.get("unread").getAsInt());
				contacts.put(user.getUsername(), user);
			}
		} catch (EaseMobException e) {
			throw new IllegalStateException(e);
		}
		return contacts;
	}

	public void saveContact(User user) {
		try {
			EMChatConnection.post("savecontact", "username", EMChatConnection.currentUser(), "contact", user.getUsername(),
					"unread", String.valueOf(user.getUnreadMsgCount()));
		} catch (EaseMobException e) {
			throw new IllegalStateException(e);
		}
	}
}
