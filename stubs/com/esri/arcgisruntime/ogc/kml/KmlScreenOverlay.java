// Stand-in for the ArcGIS Runtime SDK class KmlScreenOverlay: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLScreenOverlay;

public class KmlScreenOverlay extends KmlNode {
  KmlScreenOverlay(CoreKMLScreenOverlay internal) { super(internal); }

  public static KmlScreenOverlay createFromInternal(CoreKMLScreenOverlay internal) { return internal == null ? null : new KmlScreenOverlay(internal); }
}
