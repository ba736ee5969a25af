// Stand-in for the ArcGIS Runtime SDK class ServiceAreaTaskInfo: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreServiceAreaTaskInfo;

public class ServiceAreaTaskInfo {
  private final CoreServiceAreaTaskInfo mInternal;

  public static ServiceAreaTaskInfo createFromInternal(CoreServiceAreaTaskInfo internal) { return internal == null ? null : new ServiceAreaTaskInfo(internal); }

  ServiceAreaTaskInfo(CoreServiceAreaTaskInfo internal) { mInternal = internal; }

  public CoreServiceAreaTaskInfo getInternal() { return mInternal; }
}
