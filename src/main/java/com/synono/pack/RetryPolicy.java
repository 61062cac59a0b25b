/*
 * Decides from process-wide static settings whether a failed operation should be tried again.
 */
package com.synono.pack;

import java.util.HashSet;

import org.json.JSONException;

public class RetryPolicy {

  public static HashSet<Class<?>> ignoredExceptions = new HashSet<>();
  public static int maxRetries = 3;

  static {
    ignoredExceptions.add(ApiException.class);
    ignoredExceptions.add(JSONException.class);
  }

  public static void setMaxRetries(int retry) {
    maxRetries = retry;
  }

  /**
   * Returns false once count reaches maxRetries, so with the default of 3 only counts 0 to 2 may
   * retry. It also returns false when the throwable's exact class is in the set; subclasses of the
   * listed classes do not match.
   */
  public static boolean shouldRetry(Throwable e, int count) {
    if (count >= maxRetries) {
      return false;
    }
    return !ignoredExceptions.contains(e.getClass());
  }
}
