// Stand-in for the ArcGIS Runtime SDK internal class CoreJob: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreJob {
  protected long handle;

  public CoreJob() {}

  public CoreJob(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public enum Type {
    DOWNLOAD_PREPLANNED_OFFLINE_MAP_JOB, ESTIMATE_TILE_CACHE_SIZE_JOB, EXPORT_TILE_CACHE_JOB,
    EXPORT_VECTOR_TILES_JOB, GENERATE_GEODATABASE_JOB, GENERATE_OFFLINE_MAP_JOB, GEOPROCESSING_JOB,
    OFFLINE_MAP_SYNC_JOB, SYNC_GEODATABASE_JOB
  }

  public Type getJobType() { throw new UnsupportedOperationException("native core"); }
}
