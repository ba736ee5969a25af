// Stand-in for the ArcGIS Runtime SDK class ImageTiledLayer: a layer of image tiles in a tiling scheme.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.internal.jni.CoreImageTiledLayer;
import com.esri.arcgisruntime.internal.jni.CoreLayer;

public abstract class ImageTiledLayer extends Layer {
  public enum NoDataTileBehavior { BLANK, SHOW, UNKNOWN, UPSAMPLE }

  TileInfo mTileInfo;

  protected ImageTiledLayer(CoreLayer internal) { super(internal); }

  /** The native core is absent, so a core tiled layer names no source to open: null. */
  public static ImageTiledLayer createFromInternal(CoreImageTiledLayer internal) { return null; }

  public TileInfo getTileInfo() { return mTileInfo; }
}
