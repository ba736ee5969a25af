// Stand-in for the ArcGIS Runtime SDK internal class CoreArcGISSublayer: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISSublayer {
  protected long handle;

  public CoreArcGISSublayer() {}

  public CoreArcGISSublayer(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public boolean getLabelsEnabled() { throw new UnsupportedOperationException("native core"); }

  public double getMaxScale() { throw new UnsupportedOperationException("native core"); }

  public double getMinScale() { throw new UnsupportedOperationException("native core"); }

  public float getOpacity() { throw new UnsupportedOperationException("native core"); }

  public CoreRenderer getRenderer() { throw new UnsupportedOperationException("native core"); }

  public CoreArcGISSublayer copy() { throw new UnsupportedOperationException("native core"); }

  public enum Type {
    MAP_IMAGE_SUBLAYER, SUBTYPE_SUBLAYER, TILED_SUBLAYER
  }

  public Type getSublayerType() { throw new UnsupportedOperationException("native core"); }
}
