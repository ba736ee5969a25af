// Stand-in for the ArcGIS Runtime SDK internal class ArgumentChecks: rejects a null argument.
package com.esri.arcgisruntime.internal.convert3;

public final class ArgumentChecks {
  private ArgumentChecks() {}

  public static void requireNonNull(Object value, String name) { Preconditions.checkNotNull(value, name); }
}
