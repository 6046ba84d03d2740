/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): the messages between the
 * chat user and one partner, as the chat server (stubs/stubserver/ChatApi.java) had them when read,
 * and how many of the partner's the user has not read. See EMChatConnection.java.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String owner;
	private final String username;
	private int unread;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String owner, JsonObject json) {
		this.owner = owner;
		username = json.get("username").getAsString();
		unread = json.get("unread").getAsInt();
		for (JsonElement m : json.getAsJsonArray("messages")) {
			messages.add(new EMMessage(owner, m.getAsJsonObject()));
		}
	}

	/** The partner's chat name. */
	public String getUserName() {
		return username;
	}

	public int getUnreadMsgCount() {
		return unread;
	}

	/** Marks the partner's messages read. */
	public void resetUnreadMsgCount() {
		try {
			EMChatConnection.post("read", "username", owner, "partner", username);
			unread = 0;
		} catch (EaseMobException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getMsgCount() {
		return messages.size();
	}

	/** The messages, oldest first. */
	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
