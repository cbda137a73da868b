/*
 * Told when a login completes; carries no user data of its own.
 */
package com.norvania.dpaysdk.listener;

public interface DPayLoginListener {
	void onLogin();
}
