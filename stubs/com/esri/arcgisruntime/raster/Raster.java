// Stand-in for the ArcGIS Runtime SDK class Raster: a raster file in the stand-in's plain form (see
// internal.standin.MapFiles: service JSON with "width", "height", "fullExtent" and
// "spatialReference", as a plain JSON file or as "service.json" in a zip). Loading reads them.
package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreRaster;
import com.esri.arcgisruntime.internal.standin.MapFiles;
import com.esri.arcgisruntime.loadable.AbstractLoadable;
import org.json.JSONObject;

public class Raster extends AbstractLoadable {
  private final String mPath;
  private Envelope mExtent;
  private SpatialReference mSpatialReference;
  private int mWidth, mHeight;

  public Raster(String path) {
    if (path == null || path.isEmpty()) throw new IllegalArgumentException("Parameter path must not be null or empty");
    mPath = path;
  }

  /** A raster held by the native core, which is absent here: it names no file, so it cannot load. */
  Raster(CoreRaster internal) { mPath = null; }

  public static Raster createFromInternal(CoreRaster internal) { return internal == null ? null : new Raster(internal); }

  @Override protected void onLoad() throws Exception {
    JSONObject o = MapFiles.serviceJson(mPath);
    mWidth = o.optInt("width");
    mHeight = o.optInt("height");
    mExtent = MapFiles.extent(o);
    mSpatialReference = MapFiles.spatialReference(o);
    if (mSpatialReference == null && mExtent != null) mSpatialReference = mExtent.getSpatialReference();
  }

  public String getPath() { return mPath; }

  public Envelope getExtent() { return mExtent; }

  public SpatialReference getSpatialReference() { return mSpatialReference; }

  public int getWidth() { return mWidth; }

  public int getHeight() { return mHeight; }
}
