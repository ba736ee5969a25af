// Stand-in for the ArcGIS Runtime SDK's internal enum CorePortalAccess (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CorePortalAccess {
  ORGANIZATION, PRIVATE, PUBLIC, SHARED, UNKNOWN
}
