// Stand-in for the ArcGIS Runtime SDK class ArcGISMapImageLayer: a dynamic map image service (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageLayer;

public class ArcGISMapImageLayer extends Layer {
  public enum ImageFormat { BMP, DEFAULT, GIF, JPG, JPG_PNG, PNG, PNG24, PNG32, PNG8, TIFF, UNKNOWN }

  private ArcGISMapImageLayer(CoreArcGISMapImageLayer internal) { super(internal); }

  public static ArcGISMapImageLayer createFromInternal(CoreArcGISMapImageLayer internal) {
    return internal == null ? null : new ArcGISMapImageLayer(internal);
  }
}
