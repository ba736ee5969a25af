// Stand-in for the ArcGIS Runtime SDK class RasterRenderer: how a raster layer colors its pixels.
package com.esri.arcgisruntime.raster;

public abstract class RasterRenderer {
  RasterRenderer() {}
}
