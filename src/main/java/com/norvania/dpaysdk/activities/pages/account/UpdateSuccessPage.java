/*
 * Shows a single TextView, built in code rather than from a layout, naming the account held in
 * PlatformDataManager.
 */
package com.norvania.dpaysdk.activities.pages.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.dpaysdk.PlatformDataManager;
import com.norvania.dpaysdk.activities.pages.BasePage;
import com.norvania.dpaysdk.page.PageActivity;
import com.norvania.dpaysdk.res.ResourceHelper;

/**
 * Shown in place of UpdateAccountPage once the guest is linked; names the linked account.
 */
public class UpdateSuccessPage extends BasePage {

	public UpdateSuccessPage(PageActivity activity) {
		super(activity);
	}

	@Override
	public String getTitle() {
		return ResourceHelper.getString("dpay_page_title_update_success");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		TextView text = new TextView(getPageActivity());
		// The account is read as the view is built, so it must be set before this page is pushed;
		// a null account is formatted as the text null.
		text.setText(String.format(ResourceHelper.getString("dpay_update_success"),
				PlatformDataManager.getInstance().getAccount()));
		return text;
	}
}
