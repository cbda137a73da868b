package com.norvania.dpaysdk.activities.pages;

import android.widget.EditText;

import com.norvania.dpaysdk.page.Page;
import com.norvania.dpaysdk.page.PageActivity;
import com.norvania.dpaysdk.res.ResourceHelper;

/**
 * A page that shows its messages from the app's strings, by name.
 */
public abstract class BasePage extends Page {

	public BasePage(PageActivity activity) {
		super(activity);
	}

	protected void showInputError(EditText field, String name) {
		field.setError(ResourceHelper.getString(name));
		field.requestFocus();
	}

	protected void showMessage(String name) {
		showError(ResourceHelper.getString(name));
	}
}
