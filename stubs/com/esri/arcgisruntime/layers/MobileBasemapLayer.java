// Stand-in for the ArcGIS Runtime SDK class MobileBasemapLayer: a basemap of a mobile map package (kept as a type; it names no source to open here).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreMobileBasemapLayer;

public class MobileBasemapLayer extends Layer {
  private MobileBasemapLayer(CoreMobileBasemapLayer internal) { super(internal); }

  public static MobileBasemapLayer createFromInternal(CoreMobileBasemapLayer internal) {
    return internal == null ? null : new MobileBasemapLayer(internal);
  }
}
