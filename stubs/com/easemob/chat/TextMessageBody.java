/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): the text of a message.
 */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
