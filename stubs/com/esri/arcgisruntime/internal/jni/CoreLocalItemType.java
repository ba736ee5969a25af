// Stand-in for the ArcGIS Runtime SDK's internal enum CoreLocalItemType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreLocalItemType {
  MAP, MOBILE_MAP_PACKAGE, MOBILE_SCENE_PACKAGE, SCENE, UNKNOWN
}
