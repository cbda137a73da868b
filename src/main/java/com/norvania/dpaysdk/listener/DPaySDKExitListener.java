/*
 * Told when the SDK's own screens are left; carries no data.
 */
package com.norvania.dpaysdk.listener;

public interface DPaySDKExitListener {
	void onExit();
}
