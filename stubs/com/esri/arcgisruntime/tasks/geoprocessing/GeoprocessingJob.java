// Stand-in for the ArcGIS Runtime SDK class GeoprocessingJob: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingJob;

public class GeoprocessingJob extends Job {
  private final CoreGeoprocessingJob mInternal;

  public static GeoprocessingJob createFromInternal(CoreGeoprocessingJob internal) { return internal == null ? null : new GeoprocessingJob(internal); }

  GeoprocessingJob(CoreGeoprocessingJob internal) { mInternal = internal; }

  public CoreGeoprocessingJob getInternal() { return mInternal; }

  @Override
  protected Object work() { throw new UnsupportedOperationException("native core"); }
}
