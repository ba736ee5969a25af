// Stand-in for the ArcGIS Runtime SDK's internal enum CoreUtilityNetworkSourceUsageType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityNetworkSourceUsageType {
  ASSEMBLY, DEVICE, EDGE_OBJECT, JUNCTION, JUNCTION_OBJECT, LINE, STRUCTURE_BOUNDARY, STRUCTURE_EDGE_OBJECT,
  STRUCTURE_JUNCTION, STRUCTURE_JUNCTION_OBJECT, STRUCTURE_LINE, SUBNET_LINE
}
