package com.brivotor.conch;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the Conch game engine's activity. The engine runs the game on its GL thread; here
 * runOnGLThread runs the work, in the order given, on one thread named GLThread.
 */
public class Conch extends Activity {
	private static final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable runnable) {
			return new Thread(runnable, "GLThread");
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JNIFunc.mContext = this;
	}

	public void runOnGLThread(Runnable runnable) {
		glThread.execute(runnable);
	}
}
