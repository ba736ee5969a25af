// Stand-in for the ArcGIS Runtime SDK class FeatureServiceLayerIdInfo: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreFeatureServiceLayerIdInfo;

public class FeatureServiceLayerIdInfo extends IdInfo {
  private final CoreFeatureServiceLayerIdInfo mInternal;

  public static FeatureServiceLayerIdInfo createFromInternal(CoreFeatureServiceLayerIdInfo internal) { return internal == null ? null : new FeatureServiceLayerIdInfo(internal); }

  FeatureServiceLayerIdInfo(CoreFeatureServiceLayerIdInfo internal) {
    super(0, null);
    mInternal = internal;
  }

  public CoreFeatureServiceLayerIdInfo getInternal() { return mInternal; }
}
