/*
 * Stand-in for the outside HTTP library the app was built on (its request method type).
 */
package com.m1905.net.http.client;

/** The request methods the app sends. */
public enum HttpMethod {
	GET, POST
}
