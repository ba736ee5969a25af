// Stand-in for the ArcGIS Runtime SDK internal class CoreSymbol: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreSymbol {
  protected long handle;

  public CoreSymbol() {}

  public CoreSymbol(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public enum Type {
    COMPOSITE_SYMBOL, DISTANCE_COMPOSITE_SCENE_SYMBOL, MODEL_3D_SYMBOL, MODEL_SCENE_SYMBOL,
    MULTILAYER_POINT_SYMBOL, MULTILAYER_POLYGON_SYMBOL, MULTILAYER_POLYLINE_SYMBOL, PICTURE_FILL_SYMBOL,
    PICTURE_MARKER_SYMBOL, SIMPLE_FILL_SYMBOL, SIMPLE_LINE_SYMBOL, SIMPLE_MARKER_SCENE_SYMBOL,
    SIMPLE_MARKER_SYMBOL, SYMBOL, TEXT_SYMBOL
  }

  public Type t() { throw new UnsupportedOperationException("native core"); }
}
