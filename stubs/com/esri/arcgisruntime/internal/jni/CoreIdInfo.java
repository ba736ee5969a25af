// Stand-in for the ArcGIS Runtime SDK internal class CoreIdInfo: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreIdInfo {
  protected long handle;

  public CoreIdInfo() {}

  public CoreIdInfo(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public enum Type {
    FEATURE_SERVICE_LAYER_I_D_INFO, I_D_INFO, MAP_SERVICE_LAYER_I_D_INFO
  }

  public Type getIdInfoType() { throw new UnsupportedOperationException("native core"); }
}
