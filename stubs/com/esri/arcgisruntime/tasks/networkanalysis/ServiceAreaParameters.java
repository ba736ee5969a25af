// Stand-in for the ArcGIS Runtime SDK class ServiceAreaParameters: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreServiceAreaParameters;

public class ServiceAreaParameters {
  private final CoreServiceAreaParameters mInternal;

  public static ServiceAreaParameters createFromInternal(CoreServiceAreaParameters internal) { return internal == null ? null : new ServiceAreaParameters(internal); }

  ServiceAreaParameters(CoreServiceAreaParameters internal) { mInternal = internal; }

  public CoreServiceAreaParameters getInternal() { return mInternal; }
}
