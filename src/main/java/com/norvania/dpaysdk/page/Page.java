package com.norvania.dpaysdk.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * One screen of the SDK. PageManager creates its view, shows it and calls its lifecycle methods.
 */
public abstract class Page {

	public interface TaskCallback {
		/** Runs off the main thread; what it returns reaches onResult. */
		Object doInBackground(Object... params);

		/** Runs on the main thread. isErrorDealt is true when doInBackground threw and the error was shown. */
		void onResult(String taskId, Object result, boolean isErrorDealt);
	}

	private final PageActivity activity;
	/** The view that PageManager shows for this page. */
	protected View contentView;

	public Page(PageActivity activity) {
		this.activity = activity;
	}

	public abstract String getTitle();

	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onConfigurationChanged(Configuration newConfig, LayoutInflater inflater, ViewGroup container) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public PageActivity getPageActivity() {
		return activity;
	}

	public PageManager getPageManager() {
		return activity.getPageManager();
	}

	public void addTask(CallbackTask task) {
		task.page = this;
	}

	protected void showError(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
