package com.norvania.dpaysdk.activities.pages.register;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.dpaysdk.activities.pages.BasePage;
import com.norvania.dpaysdk.page.PageActivity;
import com.norvania.dpaysdk.res.ResourceHelper;

/**
 * The register page: its title only, since nothing here registers an account yet.
 */
public class RegisterPage extends BasePage {

	/** type tells which page opened this one (UpdateAccountPage passes 2); nothing reads it yet. */
	public RegisterPage(PageActivity activity, int type) {
		super(activity);
	}

	@Override
	public String getTitle() {
		return ResourceHelper.getString("dpay_page_title_register");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return new View(getPageActivity());
	}
}
