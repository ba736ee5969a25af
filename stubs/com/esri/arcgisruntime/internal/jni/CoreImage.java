// Stand-in for the ArcGIS Runtime SDK internal class CoreImage: a handle to an object of the native core,
// which is absent here. Only what the first commit's fragments call.
package com.esri.arcgisruntime.internal.jni;

public class CoreImage {
  protected long handle;

  public CoreImage() {}

  public CoreImage(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public static CoreImage fromHandle(long handle) { return handle == 0 ? null : new CoreImage(handle); }

  public CoreImage(byte[] data) { throw new UnsupportedOperationException("native core"); }

  public byte[] getData() { throw new UnsupportedOperationException("native core"); }

  public CoreByteArray getByteArray() { return new CoreByteArray(getData()); }

  public int getWidth() { throw new UnsupportedOperationException("native core"); }

  public int getHeight() { throw new UnsupportedOperationException("native core"); }

  public void dispose() { handle = 0; }
}
