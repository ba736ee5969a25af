// Stand-in for the ArcGIS Runtime SDK's internal enum CoreMgrsConversionMode (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreMgrsConversionMode {
  AUTOMATIC, NEW180INZONE01, NEW180INZONE60, OLD180INZONE01, OLD180INZONE60
}
