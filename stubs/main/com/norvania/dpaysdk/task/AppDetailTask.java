package com.norvania.dpaysdk.task;

/**
 * Stand-in for the task that loads the app's detail from the DPay service. The service is not
 * here: the task only marks the detail loaded, on a thread of its own as the request would run.
 */
public class AppDetailTask {
	private static final AppDetailTask instance = new AppDetailTask();
	private volatile boolean loaded;

	public static AppDetailTask getInstance() {
		return instance;
	}

	public void execute(Object param, boolean flag) {
		new Thread(new Runnable() {
			public void run() {
				loaded = true;
			}
		}).start();
	}

	public boolean isLoaded() {
		return loaded;
	}
}
