// Stand-in for the ArcGIS Runtime SDK's internal enum CoreUtilityNetworkAttributeDataType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityNetworkAttributeDataType {
  BOOLEAN, DOUBLE, FLOAT, INTEGER
}
