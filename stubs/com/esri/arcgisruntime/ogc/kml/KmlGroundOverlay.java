// Stand-in for the ArcGIS Runtime SDK class KmlGroundOverlay: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLGroundOverlay;

public class KmlGroundOverlay extends KmlNode {
  KmlGroundOverlay(CoreKMLGroundOverlay internal) { super(internal); }

  public static KmlGroundOverlay createFromInternal(CoreKMLGroundOverlay internal) { return internal == null ? null : new KmlGroundOverlay(internal); }
}
