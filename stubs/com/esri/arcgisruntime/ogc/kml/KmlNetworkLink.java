// Stand-in for the ArcGIS Runtime SDK class KmlNetworkLink: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLNetworkLink;

public class KmlNetworkLink extends KmlNode {
  KmlNetworkLink(CoreKMLNetworkLink internal) { super(internal); }

  public static KmlNetworkLink createFromInternal(CoreKMLNetworkLink internal) { return internal == null ? null : new KmlNetworkLink(internal); }
}
