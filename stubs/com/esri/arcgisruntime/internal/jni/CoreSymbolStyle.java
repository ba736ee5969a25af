// Stand-in for the ArcGIS Runtime SDK internal class CoreSymbolStyle: a handle to an object of the native core,
// which is absent here. Only what the map stand-in and the first commit's fragments need.
package com.esri.arcgisruntime.internal.jni;

public class CoreSymbolStyle {
  protected long handle;

  public CoreSymbolStyle() {}

  public CoreSymbolStyle(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static void nativeDestroy(long handle) {}

  public enum Type {
    DICTIONARY_SYMBOL_STYLE, SYMBOL_STYLE
  }

  public Type m() { throw new UnsupportedOperationException("native core"); }
}
