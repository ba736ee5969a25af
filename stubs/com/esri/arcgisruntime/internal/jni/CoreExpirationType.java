// Stand-in for the ArcGIS Runtime SDK's internal enum CoreExpirationType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreExpirationType {
  ALLOW_EXPIRED_ACCESS, PREVENT_EXPIRED_ACCESS
}
