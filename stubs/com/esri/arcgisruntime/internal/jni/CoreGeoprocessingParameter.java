// Stand-in for the ArcGIS Runtime SDK internal class CoreGeoprocessingParameter: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingParameter {
  protected long handle;

  public CoreGeoprocessingParameter() {}

  public CoreGeoprocessingParameter(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public enum Type {
    BOOLEAN, DATA_FILE, DATE, DOUBLE, FEATURES, LINEAR_UNIT, LONG, MULTI_VALUE, RASTER, STRING, _UNKNOWN
  }

  public Type getParameterType() { throw new UnsupportedOperationException("native core"); }
}
