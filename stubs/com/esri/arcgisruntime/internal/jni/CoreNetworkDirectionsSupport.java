// Stand-in for the ArcGIS Runtime SDK's internal enum CoreNetworkDirectionsSupport (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreNetworkDirectionsSupport {
  SUPPORTED, UNKNOWN, UNSUPPORTED
}
