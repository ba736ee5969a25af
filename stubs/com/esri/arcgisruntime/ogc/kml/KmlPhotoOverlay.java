// Stand-in for the ArcGIS Runtime SDK class KmlPhotoOverlay: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLPhotoOverlay;

public class KmlPhotoOverlay extends KmlNode {
  KmlPhotoOverlay(CoreKMLPhotoOverlay internal) { super(internal); }

  public static KmlPhotoOverlay createFromInternal(CoreKMLPhotoOverlay internal) { return internal == null ? null : new KmlPhotoOverlay(internal); }
}
