// Stand-in for the ArcGIS Runtime SDK class MapServiceLayerIdInfo: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreMapServiceLayerIdInfo;

public class MapServiceLayerIdInfo extends IdInfo {
  private final CoreMapServiceLayerIdInfo mInternal;

  public static MapServiceLayerIdInfo createFromInternal(CoreMapServiceLayerIdInfo internal) { return internal == null ? null : new MapServiceLayerIdInfo(internal); }

  MapServiceLayerIdInfo(CoreMapServiceLayerIdInfo internal) {
    super(0, null);
    mInternal = internal;
  }

  public CoreMapServiceLayerIdInfo getInternal() { return mInternal; }
}
