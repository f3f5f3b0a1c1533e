/*
 * Stand-in for the outside image library the app was built on (where a shown image came from).
 */
package com.m1905.image.loader.listener;

/** Where a loaded image came from. */
public enum LoadResult {
	MEMORY, DISK, NETWORK
}
