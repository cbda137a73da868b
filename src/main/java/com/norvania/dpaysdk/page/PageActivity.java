package com.norvania.dpaysdk.page;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.norvania.dpaysdk.DPayManager;

/**
 * Hosts the SDK's pages, starting with the page class named by EXTRA_PAGE. The manifest keeps it
 * across orientation changes, which the top page handles itself.
 */
public class PageActivity extends Activity {
	public static final String EXTRA_PAGE = "page";
	private FrameLayout container;
	private PageManager pageManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(DPayManager.getRequestedOrientation());
		container = new FrameLayout(this);
		setContentView(container);
		pageManager = new PageManager(this, container);
		try {
			pageManager.push((Page) Class.forName(getIntent().getStringExtra(EXTRA_PAGE))
					.getConstructor(PageActivity.class).newInstance(this));
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public PageManager getPageManager() {
		return pageManager;
	}

	public void refreshTitle() {
		setTitle(pageManager.getTopPage().getTitle());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		pageManager.getTopPage().onConfigurationChanged(newConfig, getLayoutInflater(), container);
	}

	@Override
	public void onBackPressed() {
		pageManager.pop();
		if (pageManager.getTopPage() == null) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The user leaves the SDK's screens and is back in the game.
		DPayManager.notifySDKExit();
	}
}
