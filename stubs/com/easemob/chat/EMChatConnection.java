/*
 * Stand-in for the Easemob chat SDK (com.easemob, not served: a chat server and its SDK): the
 * connection to the chat server. The chat server here is the app's stand-in server: each request of
 * the SDK is a POST to feifanfangchan/chat/<action>.action (stubs/stubserver/ChatApi.java) at the
 * app's address (string resource `ip`), and the server keeps the messages, the contact requests and
 * the contacts. A chat contact is a row of the server's "friends" table, so the chat and the app's
 * contact list (friends/clist) agree on who is whose friend. Chat users are named by phone number
 * (the server's users.username). The logged-in chat user is kept in the SDK's own preferences
 * ("easemob"), as the SDK keeps its session between starts. The SDK reads its local store on any
 * thread; here a request made on the main thread runs on a worker thread while the caller waits.
 */
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.easemob.exceptions.EaseMobException;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMChatConnection {
	private static final ExecutorService WORKER = Executors.newCachedThreadPool();

	/** The app's context: the app does not initialise the SDK, so the running application is taken. */
	public static Context context() {
		try {
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException("no application to chat from", e);
		}
	}

	private static SharedPreferences session() {
		return context().getSharedPreferences("easemob", Context.MODE_PRIVATE);
	}

	/** The logged-in chat user's name, "" when nobody is logged in. */
	public static String currentUser() {
		return session().getString("user", "");
	}

	static void setCurrentUser(String username) {
		session().edit().putString("user", username).commit();
	}

	/** Posts the fields (name, value, name, value, …) to chat/action and returns the reply. */
	public static JsonElement post(final String action, final String... fields) throws EaseMobException {
		Callable<JsonElement> call = new Callable<JsonElement>() {
			@Override
			public JsonElement call() throws Exception {
				return send(action, fields);
			}
		};
		try {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				return call.call();
			}
			return WORKER.submit(call).get();
		} catch (ExecutionException e) {
			throw new EaseMobException("chat server unreachable: " + e.getCause());
		} catch (EaseMobException e) {
			throw e;
		} catch (Exception e) {
			throw new EaseMobException("chat server unreachable: " + e);
		}
	}

	private static JsonElement send(String action, String[] fields) throws Exception {
		Context context = context();
		int ip = context.getResources().getIdentifier("ip", "string", context.getPackageName());
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL(context.getString(ip)
				+ "feifanfangchan/chat/" + action + ".action").openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// no kept-alive connection outlives the server it went to
		http.setRequestProperty("Connection", "close");
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		if (http.getResponseCode() != 200) {
			throw new EaseMobException("chat server: " + http.getResponseCode());
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = http.getInputStream()) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
		}
		return JsonParser.parseString(body.toString("UTF-8"));
	}
}
