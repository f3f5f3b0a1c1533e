/*
 * Holds the integer-resource identifiers name_maxEms and navi_maxEms for Android lookups.
 */
package com.m1905.dd.mobile;

public final class R$integer {
    public static final int name_maxEms = 0x7f0a0001;
    public static final int navi_maxEms = 0x7f0a0000;
}
