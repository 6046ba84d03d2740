/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): contact requests and
 * removal. A request reaches the other user among their requests (chatuidemo.db.InviteMessgeDao)
 * and raises the unread count of their `item_new_friends` contact; accepting it
 * (EMChatManager.acceptInvitation) makes both friends on the server. See EMChatConnection.java.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMContactManager {
	private static final EMContactManager INSTANCE = new EMContactManager();

	public static EMContactManager getInstance() {
		return INSTANCE;
	}

	/** Asks username to become a contact; reason goes with the request. */
	public void addContact(String username, String reason) throws EaseMobException {
		if (EMChatConnection.post("invite", "username", EMChatConnection.currentUser(), "to", username,
				"reason", reason).getAsInt() != 1) {
			throw new EaseMobException("no such user: " + username);
		}
	}

	/** Ends the contact with username on both sides. */
	public void deleteContact(String username) throws EaseMobException {
		EMChatConnection.post("delete", "username", EMChatConnection.currentUser(), "contact", username);
	}
}
