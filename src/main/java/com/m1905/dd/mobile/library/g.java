package com.m1905.dd.mobile.library;

/**
 * The obfuscated name of PullToRefreshBase, as the listener's a(g)/b(g) take it.
 */
public interface g extends RefreshEvent {
}
