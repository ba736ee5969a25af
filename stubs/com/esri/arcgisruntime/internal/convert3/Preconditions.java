// Stand-in for the ArcGIS Runtime SDK internal class Preconditions: argument checks that throw
// IllegalArgumentException naming the parameter.
package com.esri.arcgisruntime.internal.convert3;

public final class Preconditions {
  private Preconditions() {}

  private static void check(boolean ok, String name, String what) {
    if (!ok) throw new IllegalArgumentException("Parameter " + name + " " + what);
  }

  public static void checkNotNull(Object value, String name) { check(value != null, name, "must not be null"); }

  public static void requireNotNull(Object value, String name) { checkNotNull(value, name); }

  public static void checkNotEmpty(String value, String name) {
    check(value != null && !value.isEmpty(), name, "must not be null or empty");
  }

  /** A value the native core can hold in an attribute: a number, text, a boolean or a date. */
  public static void checkValid(Object value, String name) {
    check(value instanceof Number || value instanceof CharSequence || value instanceof Boolean
        || value instanceof java.util.Calendar || value instanceof java.util.Date, name, "has an unsupported type");
  }

  public static void checkValue(Object value, String name) { checkValid(value, name); }

  public static void checkNumber(double value, String name) { check(!Double.isNaN(value), name, "must be a number"); }

  public static void checkValidDouble(double value, String name) {
    check(!Double.isNaN(value) && !Double.isInfinite(value), name, "must be a finite number");
  }

  public static void checkValidInt(int value, String name) { check(value >= 0, name, "must not be negative"); }

  public static void checkNonNegative(int value, String name) { check(value >= 0, name, "must not be negative"); }

  public static void checkNotNegative(double value, String name) { check(value >= 0, name, "must not be negative"); }

  public static void checkPositive(int value, String name) { check(value > 0, name, "must be positive"); }

  public static void checkRange(double value, String name, double min, double max) {
    check(value >= min && value <= max, name, "must be in the range " + min + " to " + max);
  }

  public static void checkInRange(double value, String name, double min, double max) { checkRange(value, name, min, max); }
}
