// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSurfacePlacement (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSurfacePlacement {
  ABSOLUTE, DRAPED, DRAPEDBILLBOARDED, DRAPEDFLAT, RELATIVE, RELATIVETOSCENE
}
