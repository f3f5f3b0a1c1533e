/*
 * Logs debug, error and info messages under a tag built from the calling method's class, name and
 * line. CallGuard finds that caller at a fixed stack depth, so each public method must call it
 * directly.
 */
package com.m1905.dd.mobile.util;

import android.text.TextUtils;
import android.util.Log;

public class AppLogger {
  private static String tag = "";

  private static String formatCaller(StackTraceElement caller) {
    String fqcn = caller.getClassName();
    int li = fqcn.lastIndexOf(".");
    String cname = fqcn.substring(li + 1);
    String fmtcaller = String.format("%s.%s(Line:%d)", cname, caller.getMethodName(), caller
        .getLineNumber());
    if (!TextUtils.isEmpty(tag)) {
      fmtcaller = tag + ":" + fmtcaller;
    }
    return fmtcaller;
  }

  public static void debug(Object data) {
    StackTraceElement caller = CallGuard.getCallerElement();
    String fmtcaller = formatCaller(caller);
    Log.d(fmtcaller, (data == null) ? "" : data.toString());
  }

  public static void error(Object data) {
    StackTraceElement caller = CallGuard.getCallerElement();
    String fmtcaller = formatCaller(caller);
    Log.e(fmtcaller, (data == null) ? "" : data.toString());
  }

  public static void info(Object data) {
    StackTraceElement caller = CallGuard.getCallerElement();
    String fmtcaller = formatCaller(caller);
    Log.i(fmtcaller, (data == null) ? "" : data.toString());
  }
}
