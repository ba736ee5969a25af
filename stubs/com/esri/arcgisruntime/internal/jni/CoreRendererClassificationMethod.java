// Stand-in for the ArcGIS Runtime SDK's internal enum CoreRendererClassificationMethod (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreRendererClassificationMethod {
  DEFINEDINTERVAL, EQUALINTERVAL, GEOMETRICALINTERVAL, MANUAL, NATURALBREAKS, QUANTILE, STANDARDDEVIATION
}
