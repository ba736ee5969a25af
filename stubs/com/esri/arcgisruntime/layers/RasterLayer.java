// Stand-in for the ArcGIS Runtime SDK class RasterLayer: shows a raster; loading loads the raster and
// takes its extent and spatial reference. The raster renderer is kept (nothing is drawn).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreRasterLayer;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.raster.RasterRenderer;

public class RasterLayer extends Layer {
  private final Raster mRaster;
  private RasterRenderer mRasterRenderer;

  public RasterLayer(Raster raster) {
    super(null);
    if (raster == null) throw new IllegalArgumentException("Parameter raster must not be null");
    mRaster = raster;
  }

  private RasterLayer(CoreRasterLayer internal) {
    super(internal);
    mRaster = null;
  }

  public static RasterLayer createFromInternal(CoreRasterLayer internal) {
    return internal == null ? null : new RasterLayer(internal);
  }

  @Override protected void onLoad() {
    if (mRaster == null) throw new IllegalStateException("The layer has no raster");
    mRaster.loadAsync();
    if (mRaster.getLoadError() != null) throw mRaster.getLoadError();
    String path = mRaster.getPath();
    String file = path.substring(path.lastIndexOf('/') + 1);
    if (mName.isEmpty()) mName = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
    mFullExtent = mRaster.getExtent();
    mSpatialReference = mRaster.getSpatialReference();
  }

  public void setRasterRenderer(RasterRenderer rasterRenderer) { mRasterRenderer = rasterRenderer; }
}
