// Stand-in for the ArcGIS Runtime SDK class LocatorInfo: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.internal.jni.CoreLocatorInfo;

public class LocatorInfo {
  private final CoreLocatorInfo mInternal;

  public static LocatorInfo createFromInternal(CoreLocatorInfo internal) { return internal == null ? null : new LocatorInfo(internal); }

  LocatorInfo(CoreLocatorInfo internal) { mInternal = internal; }

  public CoreLocatorInfo getInternal() { return mInternal; }
}
