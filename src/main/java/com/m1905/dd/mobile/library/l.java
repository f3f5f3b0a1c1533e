package com.m1905.dd.mobile.library;

/**
 * The obfuscated name of Mode (the RefreshMode constants).
 */
public interface l extends Mode {
}
