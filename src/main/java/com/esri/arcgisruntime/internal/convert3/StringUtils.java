package com.esri.arcgisruntime.internal.convert3;

/**
 * An internal utility class containing string manipulation methods.
 */
public class StringUtils {

  /**
   * Returns true if the string is null or empty.
   * 
   * @param str the string to be tested.
   * @return returns true if the string is null or empty, otherwise false.
   */
  public static boolean isNullOrEmpty(String str) {
    return (str == null) ? true : str.isEmpty();
  }

  /**
   * Returns true if the string is not null or empty, per
   * {@link StringUtils#isNullOrEmpty(String)}
   */
  public static boolean isNotEmpty(String str) {
    return !isNullOrEmpty(str);
  }

  /**
   * Returns a string with the last character removed. In the event that the str doesn't end with a slash, then
   * the returned string is exactly str.
   * 
   * @param str the string to modify.
   * @return a string with the last character removed if it is a slash.
   */
  public static String stripTrailingSlash(String str) {
    Preconditions.checkNotNull((java.lang.Object) str, "str");

    // Only one slash is removed, so "a//" becomes "a/".
    if (str.endsWith("/")) {
      return str.substring(0, str.length() - 1);
    } else {
      return str;
    }
  }

  /**
   * Tests a uri string to see if it starts with "http", ie it could be "http" or "https". The comparison is case
   * insensitive.
   * 
   * @param uri a String from which to test.
   * @return true if the uri starts with 'http'. False if not.
   */
  public static boolean isHttpUrl(String uri) {
    Preconditions.checkNotNull((java.lang.Object) uri, "uri");
    return uri.toLowerCase().startsWith("http");
  }

  /**
   * Compares two dot separated version numbers represented as strings in the format of "w.x.y.z" e.g. 200.10.1.1
   *
   * @param version1 first version string to compare
   * @param version2 second version string to compare
   * @return -1 if version1 is lower than version2, 0 if version1 is equal to version2, 1 if version1 is
   *         higher than version2
   */
  public static int compareVersions(final String version1, final String version2) {
    Preconditions.checkNotNull(version1, "version1");
    Preconditions.checkNotNull(version2, "version2");

    // Missing parts count as 0, so "1.2" equals "1.2.0" and "200.10" is lower than "200.10.1". A
    // part that is not an integer makes parseInt throw NumberFormatException.
    String[] spl1 = version1.split("\\.");
    String[] spl2 = version2.split("\\.");
    int max = Math.max(spl1.length, spl2.length);
    for (int i = 0; i < max; i++) {
      Integer val1;
      if (i < spl1.length) {
        val1 = Integer.parseInt(spl1[i]);
      } else {
        val1 = 0;
      }

      Integer val2;
      if (i < spl2.length) {
        val2 = Integer.parseInt(spl2[i]);
      } else {
        val2 = 0;
      }
      int result = val1.compareTo(val2);

      if (result != 0) {
        // Integer.compareTo returns -1, 0 or 1. The first unequal part decides the result.
        return result;
      }
    }
    return 0;
  }

  /**
   * Returns a string that has a length of count * str.length.
   *
   * @param str the string to repeat
   * @param count the number of times to repeat str
   * @return a str containing count * str strings.
   */
  public static String repeat(String str, int count) {
    Preconditions.checkNotNull((java.lang.Object) str, "str");
    // A count of zero or less gives an empty string. repeat("ab", 3) gives "ababab", and the
    // builder is sized to 6 up front.
    if (count > 0) {
      StringBuilder builder = new java.lang.StringBuilder(str.length() * count);
      for (int i = 0; i < count; i++) {
        builder.append(str);
      }
      return builder.toString();
    } else {
      return "";
    }
  }
}
