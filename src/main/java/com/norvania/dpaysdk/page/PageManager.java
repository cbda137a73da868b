package com.norvania.dpaysdk.page;

import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * The stack of pages in a PageActivity. Only the top page's view is in the container.
 */
public class PageManager {
	private final PageActivity activity;
	private final ViewGroup container;
	private final ArrayDeque<Page> pages = new ArrayDeque<Page>();

	PageManager(PageActivity activity, ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

	public void push(Page page) {
		Page below = pages.peek();
		if (below != null) {
			below.onPause();
			container.removeView(below.contentView);
		}
		pages.push(page);
		page.onCreate(null);
		page.contentView = page.onCreateView(activity.getLayoutInflater(), container);
		show(page);
	}

	/** Leaves the stack empty when it pops the last page; PageActivity then finishes on back. */
	public void pop() {
		Page top = pages.pop();
		top.onPause();
		container.removeView(top.contentView);
		if (!pages.isEmpty()) {
			show(pages.peek());
		}
	}

	public Page getTopPage() {
		return pages.peek();
	}

	private void show(Page page) {
		container.addView(page.contentView);
		page.onResume();
		activity.refreshTitle();
	}
}
