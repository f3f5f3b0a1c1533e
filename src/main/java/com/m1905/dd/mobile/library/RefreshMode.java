package com.m1905.dd.mobile.library;

/**
 * Which pulls a PullToRefreshBase takes: from the start (refresh), from the end (load more),
 * both or none. Mode names the same constants.
 */
public enum RefreshMode {
	BOTH, DISABLED, PULL_FROM_END, PULL_FROM_START;

	boolean pullsFromStart() {
		return this == BOTH || this == PULL_FROM_START;
	}

	boolean pullsFromEnd() {
		return this == BOTH || this == PULL_FROM_END;
	}
}
