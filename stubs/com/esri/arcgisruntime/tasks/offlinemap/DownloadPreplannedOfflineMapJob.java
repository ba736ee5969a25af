// Stand-in for the ArcGIS Runtime SDK class DownloadPreplannedOfflineMapJob: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreDownloadPreplannedOfflineMapJob;

public class DownloadPreplannedOfflineMapJob extends Job {
  private final CoreDownloadPreplannedOfflineMapJob mInternal;

  public static DownloadPreplannedOfflineMapJob createFromInternal(CoreDownloadPreplannedOfflineMapJob internal) { return internal == null ? null : new DownloadPreplannedOfflineMapJob(internal); }

  DownloadPreplannedOfflineMapJob(CoreDownloadPreplannedOfflineMapJob internal) { mInternal = internal; }

  public CoreDownloadPreplannedOfflineMapJob getInternal() { return mInternal; }

  @Override
  protected Object work() { throw new UnsupportedOperationException("native core"); }
}
