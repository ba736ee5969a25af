// Stand-in for the ArcGIS Runtime SDK class VectorTileCache: a vector tile package file (.vtpk) in the
// stand-in's plain form (see internal.standin.MapFiles); loading reads its extent and spatial reference.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.loadable.AbstractLoadable;

public class VectorTileCache extends AbstractLoadable {
  private final TileCache mPackage;

  public VectorTileCache(String path) { mPackage = new TileCache(path); }

  @Override protected void onLoad() {
    mPackage.loadAsync();
    if (mPackage.getLoadError() != null) throw mPackage.getLoadError();
  }

  public String getPath() { return mPackage.getPath(); }

  public String getName() { return mPackage.getName(); }

  public Envelope getFullExtent() { return mPackage.getFullExtent(); }

  public SpatialReference getSpatialReference() { return mPackage.getSpatialReference(); }
}
