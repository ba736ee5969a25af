// Stand-in for the ArcGIS Runtime SDK class EstimateTileCacheSizeJob: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreEstimateTileCacheSizeJob;

public class EstimateTileCacheSizeJob extends Job {
  private final CoreEstimateTileCacheSizeJob mInternal;

  public static EstimateTileCacheSizeJob createFromInternal(CoreEstimateTileCacheSizeJob internal) { return internal == null ? null : new EstimateTileCacheSizeJob(internal); }

  EstimateTileCacheSizeJob(CoreEstimateTileCacheSizeJob internal) { mInternal = internal; }

  public CoreEstimateTileCacheSizeJob getInternal() { return mInternal; }

  @Override
  protected Object work() { throw new UnsupportedOperationException("native core"); }
}
