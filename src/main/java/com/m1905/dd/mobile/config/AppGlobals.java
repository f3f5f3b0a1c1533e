/*
 * Holds process-wide static state: the app's fixed version record and a shared mutable pending
 * list.
 */
package com.m1905.dd.mobile.config;

import java.util.ArrayList;

public class AppGlobals {

	public final static VersionInfo versionInfo
			= new VersionInfo(1400, 1, "V1.0", 2014012601, 2014012601);
	public final static ArrayList pendingList = new ArrayList();
}
