/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): one chat message; only
 * text messages are sent here. See EMChatConnection.java.
 */
package com.easemob.chat;

import com.google.gson.JsonObject;

public class EMMessage {
	public enum Type {
		TXT
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public Direct direct;
	private String to;
	private MessageBody body;
	long msgTime;

	private EMMessage() {
	}

	/** A message as the chat server keeps it, seen by owner. */
	EMMessage(String owner, JsonObject json) {
		to = json.get("to").getAsString();
		body = new TextMessageBody(json.get("text").getAsString());
		msgTime = json.get("time").getAsLong();
		direct = json.get("from").getAsString().equals(owner) ? Direct.SEND : Direct.RECEIVE;
	}

	/** A new message from the logged-in user. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage();
		message.direct = Direct.SEND;
		message.msgTime = System.currentTimeMillis();
		return message;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	/** The receiver. */
	public void setReceipt(String username) {
		to = username;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
