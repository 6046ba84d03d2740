/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): the chat options; of
 * them the app sets whether new messages are announced by a sound. See EMChatConnection.java.
 */
package com.easemob.chat;

public class EMChatOptions {
	private boolean noticeBySound = true;

	public void setNoticeBySound(boolean noticeBySound) {
		this.noticeBySound = noticeBySound;
	}
}
