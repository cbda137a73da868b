package com.norvania.dpaysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;

import com.norvania.dpaysdk.activities.pages.account.UpdateAccountPage;
import com.norvania.dpaysdk.entity.DPayRechargeOrder;
import com.norvania.dpaysdk.entity.DPayUser;
import com.norvania.dpaysdk.listener.DPayLoginListener;
import com.norvania.dpaysdk.listener.DPayRechargeListener;
import com.norvania.dpaysdk.listener.DPaySDKExitListener;
import com.norvania.dpaysdk.listener.DPaySwitchAccountListener;
import com.norvania.dpaysdk.page.PageActivity;
import com.norvania.dpaysdk.res.ResourceHelper;
import com.norvania.dpaysdk.task.AppDetailTask;

import java.util.UUID;

/**
 * Stand-in for the DPay SDK's sign-in and payment services. login and switchAccount sign in a new
 * guest at once, with no sign-in screen; a recharge is handed on as submitted and is never paid.
 * Listeners are called on the main thread.
 */
public class DPayManager {
	private static int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	private static int nextGuestId = 10001;
	private static String sessionId;
	private static Handler mainHandler;
	private static DPaySDKExitListener exitListener;
	private static DPayRechargeListener rechargeListener;
	private static DPayLoginListener loginListener;
	private static DPaySwitchAccountListener switchAccountListener;

	/** Starts the SDK signed out, as when the app starts, and readies the SDK's screens. */
	public static void init(Activity activity) {
		mainHandler = new Handler(Looper.getMainLooper());
		ResourceHelper.init(activity);
		sessionId = null;
	}

	public static void setRequestedOrientation(int orientation) {
		requestedOrientation = orientation;
	}

	public static int getRequestedOrientation() {
		return requestedOrientation;
	}

	public static void setSDKExitListener(DPaySDKExitListener listener) {
		exitListener = listener;
	}

	public static void setRechargeListener(DPayRechargeListener listener) {
		rechargeListener = listener;
	}

	public static void setLoginListener(DPayLoginListener listener) {
		loginListener = listener;
	}

	public static void setSwitchAccountListener(DPaySwitchAccountListener listener) {
		switchAccountListener = listener;
	}

	public static void login(Context context) {
		signInGuest();
		mainHandler.post(new Runnable() {
			public void run() {
				if (loginListener != null) {
					loginListener.onLogin();
				}
			}
		});
	}

	public static void switchAccount(Context context) {
		signInGuest();
		mainHandler.post(new Runnable() {
			public void run() {
				if (switchAccountListener != null) {
					switchAccountListener.onSwitchAccount();
				}
			}
		});
	}

	private static void signInGuest() {
		DPayUser user = PlatformDataManager.getInstance().getUser();
		user.id = nextGuestId++;
		user.userName = null;
		user.relateToken = UUID.randomUUID().toString();
		PlatformDataManager.getInstance().setAccount(null);
		sessionId = UUID.randomUUID().toString();
	}

	public static boolean isUserLoggedIn() {
		return sessionId != null;
	}

	public static int getUserId() {
		return PlatformDataManager.getInstance().getUser().id;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static String getUserName() {
		return PlatformDataManager.getInstance().getUser().userName;
	}

	public static void startRechargeActivity(Context context, String rechargeId, String userInfo) {
		final DPayRechargeOrder order = new DPayRechargeOrder(rechargeId, userInfo);
		mainHandler.post(new Runnable() {
			public void run() {
				if (rechargeListener != null) {
					rechargeListener.onRechargeSubmitted(order);
				}
			}
		});
	}

	public static void startUserCenterActivity(Context context) {
		context.startActivity(new Intent(context, PageActivity.class)
				.putExtra(PageActivity.EXTRA_PAGE, UpdateAccountPage.class.getName()));
	}

	public static boolean isAppDetailLoaded() {
		return AppDetailTask.getInstance().isLoaded();
	}

	/** Called by PageActivity when the user leaves the SDK's screens. */
	public static void notifySDKExit() {
		mainHandler.post(new Runnable() {
			public void run() {
				if (exitListener != null) {
					exitListener.onExit();
				}
			}
		});
	}
}
