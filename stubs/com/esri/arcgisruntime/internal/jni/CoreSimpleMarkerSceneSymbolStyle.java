// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSimpleMarkerSceneSymbolStyle (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSimpleMarkerSceneSymbolStyle {
  CONE, CUBE, CYLINDER, DIAMOND, SPHERE, TETRAHEDRON
}
