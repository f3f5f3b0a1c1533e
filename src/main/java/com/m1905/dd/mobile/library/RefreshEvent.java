package com.m1905.dd.mobile.library;

/**
 * What a refresh listener is handed: the PullToRefreshBase that was pulled.
 */
public interface RefreshEvent {
}
