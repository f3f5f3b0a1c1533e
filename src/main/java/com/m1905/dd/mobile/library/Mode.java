package com.m1905.dd.mobile.library;

/**
 * The RefreshMode constants under their other name (an enum can't extend another).
 */
public interface Mode {
	RefreshMode BOTH = RefreshMode.BOTH, DISABLED = RefreshMode.DISABLED,
			PULL_FROM_END = RefreshMode.PULL_FROM_END, PULL_FROM_START = RefreshMode.PULL_FROM_START;
}
