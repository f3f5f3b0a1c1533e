/*
 * Stand-in for the outside HTTP library the app was built on (the request callback).
 */
package com.m1905.net.http.callback;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;

/** Receives a request's progress and result; every method runs on the main thread. */
public abstract class ApiCallback {
	/** Called before the request goes out. */
	public void onStart() {
	}

	/** Bytes moved so far; uploading is true while the body is sent. */
	public void onLoading(long total, long current, boolean uploading) {
	}

	public abstract void onSuccess(ApiResponse response);

	public abstract void onFailure(ApiError error, String message);
}
