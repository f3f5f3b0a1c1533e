/*
 * Stand-in for the outside HTTP library the app was built on (a running request).
 */
package com.m1905.net.http;

import java.net.HttpURLConnection;

/** A running request; once cancelled its callback hears nothing more. */
public class RequestHandle {
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	public void cancel(boolean interrupt) {
		cancelled = true;
		HttpURLConnection c = connection;
		if (interrupt && c != null) {
			c.disconnect();
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void attach(HttpURLConnection c) {
		connection = c;
	}
}
