/*
 * Stand-in for Mob's SMSSDK (cn.smssdk, not served): SMS verification of a phone number. No SMS
 * goes out: getVerificationCode issues a random 4-digit code for the phone and writes it to the
 * log (tag SMSSDK), where the user reads it; submitVerificationCode accepts only the code last
 * issued to that phone. Results reach the registered handlers on a worker thread, as the SDK's do.
 */
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;

	private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
	private static final Map<String, String> CODES = new HashMap<>();
	private static final Random RANDOM = new Random();

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		HANDLERS.add(handler);
	}

	public static void unregisterAllEventHandler() {
		HANDLERS.clear();
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.format("%04d", RANDOM.nextInt(10000));
		synchronized (CODES) {
			CODES.put(country + phone, code);
		}
		Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
		post(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		boolean ok;
		synchronized (CODES) {
			ok = code != null && code.equals(CODES.get(country + phone));
			if (ok) {
				CODES.remove(country + phone);
			}
		}
		if (ok) {
			HashMap<String, Object> data = new HashMap<>();
			data.put("country", country);
			data.put("phone", phone);
			post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
		} else {
			post(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
		}
	}

	private static void post(final int event, final int result, final Object data) {
		final List<EventHandler> handlers = new java.util.ArrayList<>(HANDLERS);
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (EventHandler h : handlers) {
					h.afterEvent(event, result, data);
				}
			}
		}).start();
	}
}
