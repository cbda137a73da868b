/*
 * Application subclass whose startup does nothing beyond the default Application.onCreate.
 */
package com.brivotor.conch.DJ;

import android.app.Application;

public class ConchApplicationDPay extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
