package com.brivotor.conch;

import android.app.Activity;

/**
 * Stand-in for the Conch engine's JNI bridge: it holds the running game activity.
 */
public class JNIFunc {
	public static Activity mContext;
}
