// Stand-in for the ArcGIS Runtime SDK internal class CoreRenderer: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreRenderer {
  protected long handle;

  public CoreRenderer() {}

  public CoreRenderer(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public static CoreRenderer fromHandle(long handle) { return handle == 0 ? null : new CoreRenderer(handle); }

  public enum Type {
    CLASS_BREAKS_RENDERER, DICTIONARY_RENDERER, HEATMAP_RENDERER, SIMPLE_RENDERER, UNIQUE_VALUE_RENDERER,
    UNSUPPORTED_RENDERER
  }

  public Type m() { throw new UnsupportedOperationException("native core"); }
}
