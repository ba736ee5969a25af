// Stand-in for the ArcGIS Runtime SDK enum UtilityTraceType (constants named by the fragments).
package com.esri.arcgisruntime.utilitynetworks;

public enum UtilityTraceType {
  CONNECTED, DOWNSTREAM, ISOLATION, LOOPS, SHORTEST_PATH, SUBNETWORK, UPSTREAM
}
