// Stand-in for the ArcGIS Runtime SDK class UtilityNetworkSource (a type the fragments name; no member of it is called).
package com.esri.arcgisruntime.utilitynetworks;

public class UtilityNetworkSource {
  public enum Type {
    EDGE, JUNCTION
  }

  public enum UsageType {
    ASSEMBLY, DEVICE, EDGE_OBJECT, JUNCTION, JUNCTION_OBJECT, LINE, STRUCTURE_BOUNDARY, STRUCTURE_EDGE_OBJECT,
    STRUCTURE_JUNCTION, STRUCTURE_JUNCTION_OBJECT, STRUCTURE_LINE, SUBNET_LINE
  }
}
