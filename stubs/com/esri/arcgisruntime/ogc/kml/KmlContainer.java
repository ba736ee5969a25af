// Stand-in for the ArcGIS Runtime SDK class KmlContainer: a KML node that holds other nodes (native core, absent here).
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLNode;

public class KmlContainer extends KmlNode {
  protected KmlContainer(CoreKMLNode internal) { super(internal); }

  public enum ListItemType {
    CHECK, CHECK_HIDE_CHILDREN, RADIO_FOLDER, UNKNOWN
  }
}
