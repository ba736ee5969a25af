// Stand-in for the ArcGIS Runtime SDK class ServiceAreaResult: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreServiceAreaResult;

public class ServiceAreaResult {
  private final CoreServiceAreaResult mInternal;

  public static ServiceAreaResult createFromInternal(CoreServiceAreaResult internal) { return internal == null ? null : new ServiceAreaResult(internal); }

  ServiceAreaResult(CoreServiceAreaResult internal) { mInternal = internal; }

  public CoreServiceAreaResult getInternal() { return mInternal; }
}
