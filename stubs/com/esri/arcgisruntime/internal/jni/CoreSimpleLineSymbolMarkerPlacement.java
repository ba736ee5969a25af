// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSimpleLineSymbolMarkerPlacement (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSimpleLineSymbolMarkerPlacement {
  BEGIN, BEGINANDEND, END
}
