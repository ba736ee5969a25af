// Stand-in for the ArcGIS Runtime SDK's internal enum CoreWMSVersion (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreWMSVersion {
  V1_1_0, V1_1_1, V1_3_0
}
