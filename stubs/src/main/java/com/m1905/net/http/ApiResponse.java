/*
 * Stand-in for the outside HTTP library the app was built on (a request's result).
 */
package com.m1905.net.http;

/** A finished request: the body text (or the downloaded file), under both names the app reads. */
public class ApiResponse {
	public final Object result;
	public final Object body;
	public final int status;

	public ApiResponse(int status, Object result) {
		this.status = status;
		this.result = result;
		this.body = result;
	}
}
