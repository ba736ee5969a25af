// Stand-in for the ArcGIS Runtime SDK class ArcGISMapServiceInfo: what a map service describes of itself.
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;

public final class ArcGISMapServiceInfo {
  private final String mUrl;
  private final TileInfo mTileInfo;
  private final Envelope mFullExtent;
  private final SpatialReference mSpatialReference;

  /**
   * Unlike the SDK, which fills this info from the map service's response, this stub reads nothing
   * and holds only the four values passed in.
   */
  public ArcGISMapServiceInfo(String url, TileInfo tileInfo, Envelope fullExtent, SpatialReference spatialReference) {
    mUrl = url;
    mTileInfo = tileInfo;
    mFullExtent = fullExtent;
    mSpatialReference = spatialReference;
  }

  public String getUrl() { return mUrl; }

  public TileInfo getTileInfo() { return mTileInfo; }

  public Envelope getFullExtent() { return mFullExtent; }

  public SpatialReference getSpatialReference() { return mSpatialReference; }
}
