// Stand-in for the ArcGIS Runtime SDK class KmlPlacemark: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLPlacemark;

public class KmlPlacemark extends KmlNode {
  KmlPlacemark(CoreKMLPlacemark internal) { super(internal); }

  public static KmlPlacemark createFromInternal(CoreKMLPlacemark internal) { return internal == null ? null : new KmlPlacemark(internal); }

  public enum GraphicType {
    EXTRUDED_POINT, EXTRUDED_POLYGON, EXTRUDED_POLYLINE, MODEL, MULTI_GEOMETRY, NONE, POINT, POLYGON, POLYLINE,
    UNKNOWN
  }
}
