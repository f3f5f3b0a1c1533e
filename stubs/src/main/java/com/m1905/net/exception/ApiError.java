/*
 * Stand-in for the outside HTTP library the app was built on (its request failure type).
 */
package com.m1905.net.exception;

/** A failed request: a transport error, or an HTTP status outside 2xx. */
public class ApiError extends Exception {
	private final int status;

	public ApiError(int status, String message) {
		super(message);
		this.status = status;
	}

	public ApiError(Throwable cause) {
		super(cause);
		this.status = 0;
	}

	/** The HTTP status, or 0 when none was received. */
	public int getStatus() {
		return status;
	}
}
