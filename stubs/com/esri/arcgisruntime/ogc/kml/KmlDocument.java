// Stand-in for the ArcGIS Runtime SDK class KmlDocument: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLDocument;

public class KmlDocument extends KmlContainer {
  KmlDocument(CoreKMLDocument internal) { super(internal); }

  public static KmlDocument createFromInternal(CoreKMLDocument internal) { return internal == null ? null : new KmlDocument(internal); }
}
