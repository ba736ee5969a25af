// Stand-in for the ArcGIS Runtime SDK's internal enum CoreMapServiceImageFormat (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreMapServiceImageFormat {
  BMP, DEFAULT, GIF, JPG, JPGPNG, PNG, PNG24, PNG32, PNG8, TIFF, UNKNOWN
}
