// Stand-in for the ArcGIS Runtime SDK class ExportVectorTilesJob: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.vectortilecache;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesJob;

public class ExportVectorTilesJob extends Job {
  private final CoreExportVectorTilesJob mInternal;

  public static ExportVectorTilesJob createFromInternal(CoreExportVectorTilesJob internal) { return internal == null ? null : new ExportVectorTilesJob(internal); }

  ExportVectorTilesJob(CoreExportVectorTilesJob internal) { mInternal = internal; }

  public CoreExportVectorTilesJob getInternal() { return mInternal; }

  @Override
  protected Object work() { throw new UnsupportedOperationException("native core"); }
}
