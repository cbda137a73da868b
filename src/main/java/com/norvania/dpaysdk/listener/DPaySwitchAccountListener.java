/*
 * Told after an account switch; carries no data about the new user.
 */
package com.norvania.dpaysdk.listener;

public interface DPaySwitchAccountListener {
	void onSwitchAccount();
}
