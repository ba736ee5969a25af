// Stand-in for the ArcGIS Runtime SDK class KmlNode: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLNode;

public class KmlNode {
  private final CoreKMLNode mInternal;

  protected KmlNode(CoreKMLNode internal) { mInternal = internal; }

  public CoreKMLNode getInternal() { return mInternal; }

  public enum RefreshStatus {
    COMPLETED, FAILED, IN_PROGRESS, NONE
  }
}
