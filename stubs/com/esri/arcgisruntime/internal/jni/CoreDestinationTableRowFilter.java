// Stand-in for the ArcGIS Runtime SDK's internal enum CoreDestinationTableRowFilter (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreDestinationTableRowFilter {
  ALL, RELATEDONLY
}
