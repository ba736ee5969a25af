// Stand-in for the ArcGIS Runtime SDK class OfflineMapSyncJob: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncJob;

public class OfflineMapSyncJob extends Job {
  private final CoreOfflineMapSyncJob mInternal;

  public static OfflineMapSyncJob createFromInternal(CoreOfflineMapSyncJob internal) { return internal == null ? null : new OfflineMapSyncJob(internal); }

  OfflineMapSyncJob(CoreOfflineMapSyncJob internal) { mInternal = internal; }

  public CoreOfflineMapSyncJob getInternal() { return mInternal; }

  @Override
  protected Object work() { throw new UnsupportedOperationException("native core"); }
}
