// Stand-in for the ArcGIS Runtime SDK class TileCache: a tile package file (.tpk/.tpkx) in the
// stand-in's plain form (see internal.standin.MapFiles); loading reads its extent, spatial reference
// and tiling scheme.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreTileCache;
import com.esri.arcgisruntime.internal.standin.MapFiles;
import com.esri.arcgisruntime.loadable.AbstractLoadable;
import org.json.JSONObject;

public class TileCache extends AbstractLoadable {
  private final String mPath;
  private String mName;
  private Envelope mFullExtent;
  private SpatialReference mSpatialReference;
  private TileInfo mTileInfo;

  public TileCache(String path) {
    if (path == null || path.isEmpty()) throw new IllegalArgumentException("Parameter path must not be null or empty");
    mPath = path;
  }

  /** The native core is absent, so a core tile cache names no file to open: null. */
  public static TileCache createFromInternal(CoreTileCache internal) { return null; }

  @Override protected void onLoad() throws Exception {
    JSONObject o = MapFiles.serviceJson(mPath);
    mName = MapFiles.name(o, mPath);
    mFullExtent = MapFiles.extent(o);
    mTileInfo = MapFiles.tileInfo(o);
    mSpatialReference = MapFiles.spatialReference(o);
    if (mSpatialReference == null && mFullExtent != null) mSpatialReference = mFullExtent.getSpatialReference();
  }

  public String getPath() { return mPath; }

  public String getName() { return mName; }

  public Envelope getFullExtent() { return mFullExtent; }

  public SpatialReference getSpatialReference() { return mSpatialReference; }

  public TileInfo getTileInfo() { return mTileInfo; }
}
