// Stand-in for the ArcGIS Runtime SDK's internal enum CorePansharpenType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CorePansharpenType {
  BROVEY, ESRI, GRAMSCHMIDT, IHS, MEAN, NONE
}
