/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): a contact of the demo
 * app: chat name, nickname and unread count.
 */
package com.easemob.chatuidemo.domain;

public class User {
	private final String username;
	private String nick;
	private int unreadMsgCount;

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
}
