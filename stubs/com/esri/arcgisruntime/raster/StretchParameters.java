// Stand-in for the ArcGIS Runtime SDK class StretchParameters: how a stretch renderer maps pixel values.
package com.esri.arcgisruntime.raster;

public abstract class StretchParameters {
  StretchParameters() {}
}
