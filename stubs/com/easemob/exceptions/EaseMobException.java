/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): a refused or failed
 * request to the chat server. See chat/EMChatConnection.java.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
