// Stand-in for the ArcGIS Runtime SDK internal class StringUtils (util): string tests of the requests.
package com.esri.arcgisruntime.internal.util;

import java.util.Locale;

public final class StringUtils {
  private StringUtils() {}

  public static boolean isNullOrEmpty(String s) { return s == null || s.isEmpty(); }

  public static boolean isNotEmpty(String s) { return !isNullOrEmpty(s); }

  public static boolean isHttpUrl(String s) {
    String l = s == null ? "" : s.toLowerCase(Locale.ROOT);
    return l.startsWith("http://") || l.startsWith("https://");
  }
}
