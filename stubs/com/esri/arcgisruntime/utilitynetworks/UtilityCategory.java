// Stand-in for the ArcGIS Runtime SDK class UtilityCategory: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityCategory;

public class UtilityCategory {
  private final CoreUtilityCategory mInternal;

  public static UtilityCategory createFromInternal(CoreUtilityCategory internal) { return internal == null ? null : new UtilityCategory(internal); }

  UtilityCategory(CoreUtilityCategory internal) { mInternal = internal; }

  public CoreUtilityCategory getInternal() { return mInternal; }
}
