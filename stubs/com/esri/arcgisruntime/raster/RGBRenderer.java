// Stand-in for the ArcGIS Runtime SDK class RGBRenderer: bands as red, green and blue (kept as a type).
package com.esri.arcgisruntime.raster;

public class RGBRenderer extends RasterRenderer {
  public enum PansharpenType { BROVEY, ESRI, GRAM_SCHMIDT, IHS, MEAN, NONE }

  private RGBRenderer() {}
}
