// Stand-in for the ArcGIS Runtime SDK internal class CoreFeature: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreFeature {
  protected long handle;

  public CoreFeature() {}

  public CoreFeature(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public enum Type {
    ARCGIS_FEATURE, FEATURE
  }

  public Type getFeatureType() { throw new UnsupportedOperationException("native core"); }
}
