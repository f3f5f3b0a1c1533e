/*
 * Supplies the stack frame used for log tags and a shared throttle for repeated calls.
 */
package com.m1905.dd.mobile.util;

public class CallGuard {

  private static long lastCallTime;

  public static StackTraceElement getCallerElement() {
    return Thread.currentThread().getStackTrace()[4];
  }

  public static boolean isRapidRepeat() {
    long ltimes = System.currentTimeMillis();
    long inteval = ltimes - lastCallTime;
    boolean flag;
    // Only an accepted call resets lastCallTime; calls at 0, 600 and 1200 ms give false, true,
    // false.
    if ((0 < inteval) && (inteval < 1000)) {
      flag = true;
    } else {
      lastCallTime = ltimes;
      flag = false;
    }
    return flag;
  }
}
