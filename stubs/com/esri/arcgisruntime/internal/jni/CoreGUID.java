// Stand-in for the ArcGIS Runtime SDK internal class CoreGUID: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreGUID {
  protected long handle;

  public CoreGUID() {}

  public CoreGUID(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreGUID fromHandle(long handle) { return handle == 0 ? null : new CoreGUID(handle); }

  private String mText;

  /** Kept as the braced text form. */
  public CoreGUID(String text) { mText = text.startsWith("{") ? text : "{" + text + "}"; }

  @Override
  public String toString() { return mText; }
}
