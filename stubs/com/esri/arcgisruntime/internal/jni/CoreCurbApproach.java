// Stand-in for the ArcGIS Runtime SDK's internal enum CoreCurbApproach (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreCurbApproach {
  EITHERSIDE, LEFTSIDE, NOUTURN, RIGHTSIDE, UNKNOWN
}
