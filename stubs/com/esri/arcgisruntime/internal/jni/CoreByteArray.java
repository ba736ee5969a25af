// Stand-in for the ArcGIS Runtime SDK internal class CoreByteArray: bytes handed out by the native core; kept
// in Java here.
package com.esri.arcgisruntime.internal.jni;

public class CoreByteArray {
  private byte[] mBytes;

  public CoreByteArray(byte[] bytes) { mBytes = bytes; }

  public byte[] getBytes() { return mBytes; }

  public void dispose() { mBytes = null; }
}
