// Stand-in for the ArcGIS Runtime SDK internal class CoreSymbolLayer: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreSymbolLayer {
  protected long handle;

  public CoreSymbolLayer() {}

  public CoreSymbolLayer(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public enum Type {
    BASE_SYMBOL_LAYER, FILL_SYMBOL_LAYER, HATCH_FILL_SYMBOL_LAYER, MARKER_SYMBOL_LAYER,
    PICTURE_FILL_SYMBOL_LAYER, PICTURE_MARKER_SYMBOL_LAYER, SOLID_FILL_SYMBOL_LAYER,
    SOLID_STROKE_SYMBOL_LAYER, STROKE_SYMBOL_LAYER, VECTOR_MARKER_SYMBOL_LAYER
  }

  public Type q() { throw new UnsupportedOperationException("native core"); }
}
