// Stand-in for the ArcGIS Runtime SDK internal class CoreKMLNode: a handle to an object of the native core, which is absent here.
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLNode {
  protected long handle;

  public CoreKMLNode() {}

  public CoreKMLNode(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public enum Type {
    KML_DOCUMENT, KML_FOLDER, KML_GROUND_OVERLAY, KML_NETWORK_LINK, KML_PHOTO_OVERLAY, KML_PLACEMARK,
    KML_SCREEN_OVERLAY, KML_TOUR
  }

  public Type getNodeType() { throw new UnsupportedOperationException("native core"); }
}
