package com.m1905.dd.mobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

import ddserver.ApiServer;

/** Base of the app's tests: the API server stand-in runs in-process, its state fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start(ApiServer.defaultPort());
		server.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Runs the main looper until the condition holds (replies arrive on other threads), or fails after 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in 10 s");
	}

	/** Hands a screen's result back in SDK 35's order on return: onRestart, onStart, onActivityResult, onResume. */
	public static void comeBackWith(ActivityController<? extends Activity> c, Intent sent, int resultCode, Intent data) {
		c.pause().stop().restart();
		shadowOf(c.get()).receiveResult(sent, resultCode, data);
		c.resume();
	}

	/** Waits until the activity starts another one, and gives that intent. */
	public static Intent waitForStarted(final Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}
}
