package com.m1905.dd.mobile.library;

/**
 * The obfuscated name of OnRefreshListener2: a(g) pulls down, b(g) pulls up.
 */
public interface p extends OnRefreshListener2 {
}
