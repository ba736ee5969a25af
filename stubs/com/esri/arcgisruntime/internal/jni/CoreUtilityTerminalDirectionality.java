// Stand-in for the ArcGIS Runtime SDK's internal enum CoreUtilityTerminalDirectionality (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityTerminalDirectionality {
  BIDIRECTIONAL, UNIDIRECTIONAL
}
