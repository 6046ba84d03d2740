/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): login and logout of the
 * chat user, text messages and the conversations that keep them (with unread counts), accepting a
 * contact request, and the chat options. The state lives on the chat server (stubs/stubserver/
 * ChatApi.java); see EMChatConnection.java.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.JsonElement;

import java.util.Hashtable;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();
	private EMChatOptions options = new EMChatOptions();

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/** Checks the password with the chat server and keeps the session; callback may be null. */
	public void login(String username, String password, EMCallBack callback) {
		try {
			if (EMChatConnection.post("login", "username", username, "password", password).getAsInt() != 1) {
				throw new EaseMobException("wrong username or password");
			}
			EMChatConnection.setCurrentUser(username);
			report(callback, null);
		} catch (EaseMobException e) {
			report(callback, e);
		}
	}

	public void logout(EMCallBack callback) {
		EMChatConnection.setCurrentUser("");
		report(callback, null);
	}

	public String getCurrentUser() {
		return EMChatConnection.currentUser();
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public void setChatOptions(EMChatOptions options) {
		this.options = options;
	}

	/** Sends a text message to its receipt on a worker thread; the callback tells the outcome. */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					message.msgTime = EMChatConnection.post("send", "username", getCurrentUser(), "to", message.getTo(),
							"text", ((TextMessageBody) message.getBody()).getMessage()).getAsLong();
					callback.onSuccess();
				} catch (EaseMobException e) {
					callback.onError(-1, e.getMessage());
				}
			}
		}).start();
	}

	/** The conversation with username (empty if they never wrote). */
	public EMConversation getConversation(String username) {
		try {
			return new EMConversation(getCurrentUser(), EMChatConnection.post("conversation", "username", getCurrentUser(),
					"partner", username).getAsJsonObject());
		} catch (EaseMobException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The user's conversations, by partner. */
	public Hashtable<String, EMConversation> getAllConversations() {
		Hashtable<String, EMConversation> all = new Hashtable<String, EMConversation>();
		try {
			for (JsonElement c : EMChatConnection.post("conversations", "username", getCurrentUser()).getAsJsonArray()) {
				EMConversation conversation = new EMConversation(getCurrentUser(), c.getAsJsonObject());
				all.put(conversation.getUserName(), conversation);
			}
		} catch (EaseMobException e) {
			throw new IllegalStateException(e);
		}
		return all;
	}

	/** Accepts the contact request of username: both become each other's contacts. */
	public void acceptInvitation(String username) throws EaseMobException {
		if (EMChatConnection.post("accept", "username", getCurrentUser(), "from", username).getAsInt() != 1) {
			throw new EaseMobException("no request from " + username);
		}
	}

	private static void report(final EMCallBack callback, final EaseMobException error) {
		if (callback == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					callback.onSuccess();
				} else {
					callback.onError(-1, error.getMessage());
				}
			}
		}).start();
	}
}
