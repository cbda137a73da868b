package com.brivotor.conch;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's native side, which gets these calls over JNI. It resolves the platform
 * class as the native side would, and logs and keeps each call that arrives with its thread.
 */
public class PlatformFunc {
	private static final String TAG = "PlatformFunc";
	public static Class<?> platformClass;
	public static final List<String> received = new CopyOnWriteArrayList<String>();

	public static void setPlatformClassName(String name) {
		try {
			platformClass = Class.forName(name.replace('/', '.'));
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("no platform class " + name, e);
		}
		keep("setPlatformClassName " + platformClass.getName());
	}

	public static void onPlatformLoginSuccess(String userId, String sessionId) {
		keep("onPlatformLoginSuccess " + userId + " " + sessionId);
	}

	public static void onPlatformLoginFailed() {
		keep("onPlatformLoginFailed");
	}

	private static void keep(String call) {
		String line = call + " on " + Thread.currentThread().getName();
		Log.i(TAG, line);
		received.add(line);
	}
}
