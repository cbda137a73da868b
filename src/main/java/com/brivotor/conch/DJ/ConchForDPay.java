/*
 * Bridges DPayManager's login, account-switch and exit callbacks to the game's PlatformFunc
 * notifications. onCreate initialises DPayManager, registers four listeners, creates
 * PlatformDPayGameFunc's main handler and, on the GL thread, names PlatformDPayGameFunc as the
 * platform class. The login and switch listeners post LOGIN_SUCCESS or LOGIN_FAILD to handler,
 * which reads the current user id and session id and reports the outcome on the GL thread. The
 * static isLogin flag, also written by PlatformDPayGameFunc, decides whether leaving the platform
 * screen counts as a failed login. onDestroy clears the listeners before the superclass teardown.
 */
package com.brivotor.conch.DJ;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brivotor.conch.Conch;
import com.brivotor.conch.PlatformFunc;
import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.entity.DPayRechargeOrder;
import com.norvania.dpaysdk.listener.DPayLoginListener;
import com.norvania.dpaysdk.listener.DPayRechargeListener;
import com.norvania.dpaysdk.listener.DPaySDKExitListener;
import com.norvania.dpaysdk.listener.DPaySwitchAccountListener;

public class ConchForDPay extends Conch{
	public static String TAG = "ConchForDPay";
	/**
	 * Starts false and is only ever assigned true here, by the login and switch listeners and by
	 * PlatformDPayGameFunc before it starts a login or switch; once true, the exit listener stops
	 * posting LOGIN_FAILD.
	 */
	public static boolean isLogin = false;
	
	public static final int LOGIN_SUCCESS = 10000;
	public static final int LOGIN_FAILD = 20000;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * messages are handled there and then forwarded to the GL thread.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Read when the message is handled, not when it was posted, and read for both message
			// kinds; an id of 12345 becomes "12345". Both are final so the runnables below can
			// capture them.
			final String userId	= Integer.toString(DPayManager.getUserId());
			final String sessionId = DPayManager.getSessionId();
			
			switch (msg.what) {
			case LOGIN_SUCCESS:
				Log.v(TAG, "msg login success");
				// PlatformFunc is called only from the GL thread, so each outcome is re-posted
				// there instead of being run on the handler's thread.
				runOnGLThread(new Runnable() {
					public void run() {
						PlatformFunc.onPlatformLoginSuccess(userId, sessionId);
					}
				});
				break;
			case LOGIN_FAILD:
				Log.v(TAG, "msg login faild");
				// 登录失败
				runOnGLThread(new Runnable() {
					public void run() {
						PlatformFunc.onPlatformLoginFailed();
					}
				});
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		DPayManager.init(this);
		DPayManager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		DPayManager.setSDKExitListener(exitListener);
		DPayManager.setRechargeListener(rechargeListener);
		DPayManager.setLoginListener(loginListener);
		DPayManager.setSwitchAccountListener(switchAccountListener);
		
		// PlatformDPayGameFunc posts all its work through this handler, so its methods depend on
		// onCreate having run first.
		PlatformDPayGameFunc.mMainHandler = new Handler();
		
		runOnGLThread(new Runnable() {
			public void run() {
				// The class is named in slash-separated form, as a path rather than a dotted Java
				// name.
				PlatformFunc.setPlatformClassName("com/brivotor/conch/DJ/PlatformDPayGameFunc");
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// All four listeners are cleared before super.onDestroy so DPayManager no longer calls
		// back into this destroyed activity.
		DPayManager.setRechargeListener(null);
		DPayManager.setSDKExitListener(null);
		DPayManager.setLoginListener(null);
		DPayManager.setSwitchAccountListener(null);
		super.onDestroy();
		Log.v("PlatformDPayGameFunc", "ConchForDPay destroy");
	}
	
	DPaySDKExitListener exitListener = new DPaySDKExitListener() {
		public void onExit() {
			Log.v(TAG, "用户退出平台时,即用户从平台返回到游戏界面时,会触发此监听。");
			if(!isLogin) {
				// Dropping any pending message of the same kind first leaves at most one queued,
				// so repeated callbacks produce one notification.
				handler.removeMessages(LOGIN_FAILD); 
				Message msg = Message.obtain(handler, LOGIN_FAILD); 
				msg.sendToTarget();
			}
		}
	};
	
	/**
	 * Both recharge callbacks are empty, so recharge results are not passed on to the game from
	 * this activity.
	 */
	DPayRechargeListener rechargeListener = new DPayRechargeListener() {
		public void onRechargeSubmitted(DPayRechargeOrder o) {
			
		}

		public void onRechargeFinished(DPayRechargeOrder o) {
			
		}
	};
	
	DPayLoginListener loginListener = new DPayLoginListener() {
		public void onLogin() {
			Log.v(TAG, "loginListener。");
			// Set before the result is checked, so even a failed login stops a later exit from
			// posting another failure.
			isLogin = true;
			if(DPayManager.isUserLoggedIn()) {
				Log.v(TAG, "login success");
				handler.removeMessages(LOGIN_SUCCESS); 
				Message msg = Message.obtain(handler, LOGIN_SUCCESS); 
				msg.sendToTarget();
	        }else {
	        	handler.removeMessages(LOGIN_FAILD); 
				Message msg = Message.obtain(handler, LOGIN_FAILD); 
				msg.sendToTarget();
	        }
		}
	};
	
	DPaySwitchAccountListener switchAccountListener = new DPaySwitchAccountListener() {
		public void onSwitchAccount() {
			// Mirrors the login listener: the flag is set first, then success or failure is posted
			// depending on DPayManager.isUserLoggedIn.
			isLogin = true;
			if(DPayManager.isUserLoggedIn()) {
				handler.removeMessages(LOGIN_SUCCESS); 
				Message msg = Message.obtain(handler, LOGIN_SUCCESS); 
				msg.sendToTarget();
	        }else {
	        	handler.removeMessages(LOGIN_FAILD); 
				Message msg = Message.obtain(handler, LOGIN_FAILD); 
				msg.sendToTarget();
	        }
		}
	};
}
