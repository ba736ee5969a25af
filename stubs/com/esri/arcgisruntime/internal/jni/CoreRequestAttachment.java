// Stand-in for the ArcGIS Runtime SDK internal class CoreRequestAttachment: a file the native core sends with a
// request (a feature attachment); the core is absent here, so its content can't be had.
package com.esri.arcgisruntime.internal.jni;

public class CoreRequestAttachment {
  protected long handle;

  public CoreRequestAttachment() {}

  public CoreRequestAttachment(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public String getName() { throw new UnsupportedOperationException("native core"); }

  public String getContentType() { throw new UnsupportedOperationException("native core"); }

  public String getFileName() { throw new UnsupportedOperationException("native core"); }

  public byte[] getData() { throw new UnsupportedOperationException("native core"); }
}
