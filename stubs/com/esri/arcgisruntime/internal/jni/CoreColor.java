// Stand-in for the ArcGIS Runtime SDK internal class CoreColor: a colour of the native core.
package com.esri.arcgisruntime.internal.jni;

public class CoreColor {
  protected long handle;

  public CoreColor() {}

  public CoreColor(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }
}
