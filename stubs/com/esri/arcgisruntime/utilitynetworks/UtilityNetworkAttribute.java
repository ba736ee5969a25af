// Stand-in for the ArcGIS Runtime SDK class UtilityNetworkAttribute: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttribute;

public class UtilityNetworkAttribute {
  private final CoreUtilityNetworkAttribute mInternal;

  public static UtilityNetworkAttribute createFromInternal(CoreUtilityNetworkAttribute internal) { return internal == null ? null : new UtilityNetworkAttribute(internal); }

  UtilityNetworkAttribute(CoreUtilityNetworkAttribute internal) { mInternal = internal; }

  public CoreUtilityNetworkAttribute getInternal() { return mInternal; }

  public enum DataType {
    BOOLEAN, DOUBLE, FLOAT, INTEGER
  }
}
