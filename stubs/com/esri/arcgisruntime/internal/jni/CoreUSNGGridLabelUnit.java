// Stand-in for the ArcGIS Runtime SDK's internal enum CoreUSNGGridLabelUnit (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreUSNGGridLabelUnit {
  KILOMETERSMETERS, METERS
}
