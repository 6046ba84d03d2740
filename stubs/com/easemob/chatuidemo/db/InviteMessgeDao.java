/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): the contact requests the
 * chat user received, newest first. The demo app keeps them in its database as they arrive; here
 * the chat server (stubs/stubserver/ChatApi.java) keeps them.
 */
package com.easemob.chatuidemo.db;

import android.content.Context;

import com.easemob.chat.EMChatConnection;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class InviteMessgeDao {
	public InviteMessgeDao(Context context) {
	}

	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> list = new ArrayList<InviteMessage>();
		try {
			for (JsonElement e : EMChatConnection.post("invitations", "username", EMChatConnection.currentUser()).getAsJsonArray()) {
				JsonObject m = e.getAsJsonObject();
				list.add(new InviteMessage(m.get("from").getAsString(), InviteMessage.InviteMesageStatus.valueOf(m.get("status").getAsString())));
			}
		} catch (EaseMobException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}
}
