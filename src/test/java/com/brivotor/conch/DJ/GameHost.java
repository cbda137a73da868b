package com.brivotor.conch.DJ;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivotor.conch.PlatformFunc;
import com.norvania.dpaysdk.DPayManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** Starts the game as the app does and runs what it posts; the tests start from here. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
	protected static final String FAILED = "onPlatformLoginFailed on GLThread";
	protected ActivityController<ConchForDPay> controller;
	protected ConchForDPay game;

	@Before
	public void startGame() throws InterruptedException {
		PlatformFunc.platformClass = null;
		ConchForDPay.isLogin = false;
		controller = Robolectric.buildActivity(ConchForDPay.class).setup();
		game = controller.get();
		runPosted();
		PlatformFunc.received.clear();
	}

	/** Runs the main thread's work, with what PlatformDPayGameFunc delays, then the GL thread's. */
	protected void runPosted() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		CountDownLatch done = new CountDownLatch(1);
		game.runOnGLThread(done::countDown);
		done.await();
	}

	protected static String loginSuccess() {
		return "onPlatformLoginSuccess " + DPayManager.getUserId() + " " + DPayManager.getSessionId() + " on GLThread";
	}
}
