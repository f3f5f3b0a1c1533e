package com.m1905.dd.mobile.library;

/**
 * Another name of OnRefreshListener2.
 */
public interface OnRefreshListener extends OnRefreshListener2 {
}
