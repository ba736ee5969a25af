// Stand-in for the ArcGIS Runtime SDK class KmlFolder: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLFolder;

public class KmlFolder extends KmlContainer {
  KmlFolder(CoreKMLFolder internal) { super(internal); }

  public static KmlFolder createFromInternal(CoreKMLFolder internal) { return internal == null ? null : new KmlFolder(internal); }
}
