// Stand-in for the ArcGIS Runtime SDK class RangeDomain: a minimum and a maximum, typed as the field.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreRangeDomain;

public final class RangeDomain extends Domain {
  private final Object minValue, maxValue;

  RangeDomain(String name, Object minValue, Object maxValue) {
    super(name);
    this.minValue = minValue;
    this.maxValue = maxValue;
  }

  public Object getMinValue() { return minValue; }

  public Object getMaxValue() { return maxValue; }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static RangeDomain createFromInternal(CoreRangeDomain internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
