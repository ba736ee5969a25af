// Stand-in for the ArcGIS Runtime SDK class FeatureSubtype: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureSubtype;

public class FeatureSubtype {
  private final CoreFeatureSubtype mInternal;

  public static FeatureSubtype createFromInternal(CoreFeatureSubtype internal) { return internal == null ? null : new FeatureSubtype(internal); }

  FeatureSubtype(CoreFeatureSubtype internal) { mInternal = internal; }

  public CoreFeatureSubtype getInternal() { return mInternal; }
}
