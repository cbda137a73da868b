package com.norvania.dpaysdk.page;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Runs a TaskCallback: doInBackground on a new thread, then onResult on the main thread. If
 * doInBackground throws, the page that the task was added to shows the error.
 */
public class CallbackTask {
	private final String taskId = UUID.randomUUID().toString();
	private final Page.TaskCallback callback;
	Page page;

	public CallbackTask(Page.TaskCallback callback) {
		this.callback = callback;
	}

	/** Every caller passes false as flag, and nothing here reads it. */
	public void execute(final Object param, boolean flag) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				Object result = null;
				Exception error = null;
				try {
					result = callback.doInBackground(param);
				} catch (Exception e) {
					error = e;
				}
				final Object finalResult = result;
				final Exception finalError = error;
				mainHandler.post(new Runnable() {
					public void run() {
						if (finalError != null) {
							page.showError(finalError.toString());
						}
						callback.onResult(taskId, finalResult, finalError != null);
					}
				});
			}
		}).start();
	}
}
