// Stand-in for the ArcGIS Runtime SDK class ServiceImageTiledLayer: an image tiled layer of a tile service.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreLayer;

public abstract class ServiceImageTiledLayer extends ImageTiledLayer {
  protected ServiceImageTiledLayer(CoreLayer internal) { super(internal); }
}
