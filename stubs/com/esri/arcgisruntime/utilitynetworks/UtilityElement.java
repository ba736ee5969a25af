// Stand-in for the ArcGIS Runtime SDK class UtilityElement: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityElement;

public class UtilityElement {
  private final CoreUtilityElement mInternal;

  public static UtilityElement createFromInternal(CoreUtilityElement internal) { return internal == null ? null : new UtilityElement(internal); }

  UtilityElement(CoreUtilityElement internal) { mInternal = internal; }

  public CoreUtilityElement getInternal() { return mInternal; }
}
