/*
 * Drives the manifest's push receiver from end to end. push() builds the broadcast with a method
 * extra, and send() delivers it, runs the main looper so the receiver executes, and returns the
 * next activity started. The message and notification-click methods with push_type 1 and a task_id
 * open the exercise detail; the other cases tested open nothing. Bind and unbind results are
 * checked through the ids written to the app config and through the push_bound flag in the account
 * preferences.
 */
package com.m1905.dd.mobile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.a.b.a.a;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.AppTestCase;
import com.m1905.dd.mobile.act.DetailExerciseAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Messages from the push service, sent as its broadcast to the manifest's receiver. */
public class PushMessageReceiverTest extends AppTestCase {
	/**
	 * The application is cast to AppContext below, so the test application must be that class or
	 * the config checks fail with a ClassCastException.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent push(String method) {
		// setPackage limits delivery to this app's own package, so only its manifest receivers get
		// the broadcast.
		Intent intent = new Intent(a.ACTION).setPackage(app.getPackageName()).putExtra(a.EXTRA_METHOD, method);
		return intent;
	}

	private Intent send(Intent intent) {
		app.sendBroadcast(intent);
		// Broadcasts are delivered on the main looper; without idling it, the receiver would not
		// yet have run when the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the entry it returns, so each send sees only what its own
		// broadcast started, or null.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void activityMessageOpensItsDetail() {
		Intent detail = send(push(a.METHOD_MESSAGE).putExtra(a.EXTRA_CUSTOM_CONTENT, "{\"push_type\":1,\"task_id\":\"3\"}"));
		assertEquals(DetailExerciseAct.class.getName(), detail.getComponent().getClassName());
		// The payload's task_id reaches the detail screen as the string extra act_id.
		assertEquals("3", detail.getStringExtra("act_id"));
		assertTrue(detail.getBooleanExtra("isPush", false));
		// The start comes from a receiver's context, not an activity's, which is why the new-task
		// flag is expected.
		assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		detail = send(push(a.METHOD_NOTIFICATION_CLICKED).putExtra(a.EXTRA_CUSTOM_CONTENT, "{\"push_type\":1,\"task_id\":\"5\"}"));
		assertEquals("5", detail.getStringExtra("act_id"));
	}

	@Test
	public void otherMessagesOpenNothing() {
		// Three payloads must start nothing: a push_type other than 1, a payload with no task_id,
		// and content that is not JSON.
		assertNull(send(push(a.METHOD_MESSAGE).putExtra(a.EXTRA_CUSTOM_CONTENT, "{\"push_type\":2,\"task_id\":\"3\"}")));
		assertNull(send(push(a.METHOD_MESSAGE).putExtra(a.EXTRA_CUSTOM_CONTENT, "{\"push_type\":1}")));
		assertNull(send(push(a.METHOD_NOTIFICATION_CLICKED).putExtra(a.EXTRA_CUSTOM_CONTENT, "not json")));
	}

	@Test
	public void bindKeepsTheIdsAndUnbindClearsTheMark() {
		// A bind with a nonzero error code must leave the mark unset.
		send(push(a.METHOD_BIND).putExtra(a.EXTRA_ERROR_CODE, 30607));
		assertFalse(bound());
		send(push(a.METHOD_BIND).putExtra(a.EXTRA_APP_ID, "app1").putExtra(a.EXTRA_USER_ID, "u1")
				.putExtra(a.EXTRA_CHANNEL_ID, "c1"));
		// The user and channel ids are kept in the config's subtitle and image-url fields, and
		// these getters read them back.
		assertEquals("u1", ((AppContext) app).getConfig().getSubtitle());
		assertEquals("c1", ((AppContext) app).getConfig().getImageUrl());
		assertTrue(bound());
		// A failed unbind keeps the mark; only error code 0 clears it.
		send(push(a.METHOD_UNBIND).putExtra(a.EXTRA_ERROR_CODE, 1));
		assertTrue(bound());
		send(push(a.METHOD_UNBIND).putExtra(a.EXTRA_ERROR_CODE, 0));
		assertFalse(bound());
	}

	/**
	 * Reads the mark from the private account preferences, false when it was never written.
	 */
	private boolean bound() {
		return app.getSharedPreferences("account", Context.MODE_PRIVATE).getBoolean("push_bound", false);
	}
}
