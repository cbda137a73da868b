/*
 * Resolves resources by name against the app's package at run time.
 */
package com.norvania.dpaysdk.res;

import android.content.Context;

/**
 * Finds the app's own resources by name. DPayManager.init gives it the app's context.
 */
public class ResourceHelper {
	private static Context context;

	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public static String getString(String name) {
		return context.getString(getIdentifier(name, "string"));
	}

	public static int getLayout(String name) {
		return getIdentifier(name, "layout");
	}

	public static int getId(String name) {
		return getIdentifier(name, "id");
	}

	/**
	 * Gives 0 when no resource has that name and type; getString then throws
	 * Resources.NotFoundException, while getLayout and getId return the 0.
	 */
	private static int getIdentifier(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
