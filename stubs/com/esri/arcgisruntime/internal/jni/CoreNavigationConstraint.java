// Stand-in for the ArcGIS Runtime SDK's internal enum CoreNavigationConstraint (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreNavigationConstraint {
  NONE, STAYABOVE
}
