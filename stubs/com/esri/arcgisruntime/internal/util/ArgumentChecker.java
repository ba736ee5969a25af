// Stand-in for the ArcGIS Runtime SDK internal class ArgumentChecker: rejects a null argument.
package com.esri.arcgisruntime.internal.util;

public final class ArgumentChecker {
  private ArgumentChecker() {}

  public static void checkArgument(Object value, String name) {
    if (value == null) throw new IllegalArgumentException("Parameter " + name + " must not be null");
  }
}
