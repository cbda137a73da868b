/*
 * Static platform actions for the game, named by ConchForDPay as its platform class. Most post
 * their work to mMainHandler, usually 100 ms later, and use JNIFunc.mContext as the activity.
 * mMainHandler is assigned in ConchForDPay.onCreate, so these calls need that to have run. The
 * login-related actions set ConchForDPay.isLogin to true around their DPayManager.login or
 * switchAccount call, and dealEnterPlatform posts LOGIN_SUCCESS straight to ConchForDPay.handler
 * when a user is already logged in. The login window is shown or dismissed only when mLoginWindow
 * has been set.
 */
package com.brivotor.conch.DJ;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;

import com.brivotor.conch.JNIFunc;
import com.brivotor.conch.LoginWindow;
import com.norvania.dpaysdk.DPayManager;

import java.util.UUID;

public class PlatformDPayGameFunc{
	private static final String TAG = "PlatformDPayGameFunc";
	public static LoginWindow mLoginWindow = null;
	public static Handler mMainHandler;
	
	/**
	 * Runs at once on the caller's thread, not through mMainHandler, handing the URL to whatever
	 * activity handles ACTION_VIEW for it.
	 */
	public static void dealPlatformJumpUrl(final String jumpurl)
	{
		Uri uri = Uri.parse(jumpurl);  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        JNIFunc.mContext.startActivity(intent);
	}
	
	public static void dealPlatformEvaluation(final String url)
	{
		Uri uri = Uri.parse(url);  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        JNIFunc.mContext.startActivity(intent);
	}
	
	public static void dealEnterPlatform()
	{
		// Deferred 100 ms on the main handler, so the checks below see DPayManager state as it is
		// after the delay.
		mMainHandler.postDelayed(new Runnable()
		{
			public void run()
			{
				showLoginWindow();
				if(DPayManager.isUserLoggedIn()) {
					((ConchForDPay)JNIFunc.mContext).handler.removeMessages(ConchForDPay.LOGIN_SUCCESS); 
					// The cast requires JNIFunc.mContext to be a ConchForDPay; any other activity
					// throws ClassCastException here. An already logged-in user goes through the
					// same handler path as a fresh login.
					Message msg = Message.obtain(((ConchForDPay)JNIFunc.mContext).handler, ConchForDPay.LOGIN_SUCCESS); 
					msg.sendToTarget();
					Log.v(TAG, "JNI java dealEnterPlatform  login");
				} else {
					DPayManager.login(JNIFunc.mContext);
					ConchForDPay.isLogin = true;
					Log.v(TAG, "JNI java dealEnterPlatform not login");
				}
			}
		}, 100);
	}
	
	public static void showPlatformLoginView()
	{
		mMainHandler.postDelayed(new Runnable()
		{
			public void run()
			{
				showLoginWindow();
				ConchForDPay.isLogin = true;
				DPayManager.switchAccount(JNIFunc.mContext);
				Log.v(TAG, "JNI java showPlatformLoginView");
			}
		}, 100);
	}

	/**
	 * Only nLoginType 0 switches the account; any other value only calls showWaitWindow, whose
	 * body is empty.
	 */
	public static void dealPlatformLoginOut(final int nLoginType)
	{
		mMainHandler.postDelayed(new Runnable()
		{
			public void run()
			{
				showWaitWindow();
				if (nLoginType == 0) 
				{
					ConchForDPay.isLogin = true;
					DPayManager.switchAccount(JNIFunc.mContext);
				}
			}
		}, 100);
	}

	public static void showPlatformRechargeView(final int a_nChannel, final int a_nServerID, final int a_nRMB, final String a_strPartnerOrder)
	{
		// Built before posting; server 3 on channel 7 gives "3@7".
		final String userInfo = String.valueOf(a_nServerID) + "@" + String.valueOf(a_nChannel);
		
		mMainHandler.postDelayed(new Runnable()
		{
			public void run()
			{
				// A fresh random UUID is made for each recharge request.
				String uRechargeId = UUID.randomUUID().toString();
				DPayManager.startRechargeActivity(JNIFunc.mContext, uRechargeId, userInfo);
			}
		}, 100);
	}

	public static void showPlatformCardBuyView(final int a_nRMB, final int a_nServerID, final int a_nSCoin, final String a_strCardNum, final String a_strCardPass, final int a_nCardType)
	{
	}
	
	public static void dealPlatformExitGame()
	{
		mMainHandler.postDelayed(new Runnable()
		{
			public void run()
			{
				JNIFunc.mContext.finish();
				Log.v(TAG, "JNI java dealPlatformExitGame");
			}
		}, 100);
	}

	public static void showPlatformCenterView()
	{
		// Posted with no delay, unlike the other platform actions.
		mMainHandler.post(new Runnable(){
			public void run() {
				DPayManager.startUserCenterActivity(JNIFunc.mContext);
			}
        	
        });
	}
	
	public static String getNikename() 
	{
		String nikename = DPayManager.getUserName();
		// A null, empty or all-whitespace name such as "   " trims to length 0 and is replaced by
		// the fixed guest-account label.
		if (nikename == null || nikename.trim().length() == 0)
		{
			nikename = "游客账号";
		}
		return nikename;
	}

	public static void showLoginWindow()
	{
		if(mLoginWindow != null && !mLoginWindow.isShowing()) {
			// Anchored on the window's currently focused view and centred; it is skipped when the
			// window is already showing.
			mLoginWindow.showAtLocation(JNIFunc.mContext.getWindow().getCurrentFocus(), Gravity.CENTER, 0, 0);
		}
	}
	
	public static void dismissLoginWindow()
	{
		if (mLoginWindow != null && mLoginWindow.isShowing())
		{
			mLoginWindow.dismiss();
		}
	}

	public static void showWaitWindow()
	{
	}
	
	public static void dismissWaitWindow()
	{
	}

}
