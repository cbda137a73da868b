package com.brivotor.conch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/**
 * The start: does the host's part under Robolectric. It starts the app's launcher activity, then,
 * as the native game does after start-up, calls dealEnterPlatform on the class that the activity
 * registered, and prints what reached the native side. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Conch game = (Conch) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		waitForGLThread(game);
		PlatformFunc.platformClass.getMethod("dealEnterPlatform").invoke(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitForGLThread(game);
		for (String call : PlatformFunc.received) {
			System.out.println("native side got: " + call);
		}
	}

	private static void waitForGLThread(Conch game) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		game.runOnGLThread(done::countDown);
		done.await();
	}
}
