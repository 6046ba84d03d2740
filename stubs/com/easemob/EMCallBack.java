/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): the callback of the
 * SDK's asynchronous calls, run on a worker thread. See chat/EMChatConnection.java.
 */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
