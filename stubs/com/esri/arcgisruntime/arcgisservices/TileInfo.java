// Stand-in for the ArcGIS Runtime SDK class TileInfo: the tiling scheme of a tiled service or tile package.
package com.esri.arcgisruntime.arcgisservices;

import java.util.Collections;
import java.util.List;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;

public final class TileInfo {
  public enum ImageFormat { JPG, MIXED, LERC, PNG, PNG8, PNG24, PNG32, UNKNOWN }

  private final int mDpi;
  private final List<LevelOfDetail> mLevelsOfDetail;
  private final Point mOrigin;
  private final SpatialReference mSpatialReference;
  private final int mTileWidth;
  private final int mTileHeight;

  /**
   * Unlike the SDK's constructor, this one takes no ImageFormat and the class has no getter for
   * one, so ImageFormat is only declared here.
   */
  public TileInfo(int dpi, List<LevelOfDetail> levelsOfDetail, Point origin, SpatialReference spatialReference,
      int tileWidth, int tileHeight) {
    mDpi = dpi;
    mLevelsOfDetail = Collections.unmodifiableList(levelsOfDetail);
    mOrigin = origin;
    mSpatialReference = spatialReference;
    mTileWidth = tileWidth;
    mTileHeight = tileHeight;
  }

  public int getDpi() { return mDpi; }

  public List<LevelOfDetail> getLevelsOfDetail() { return mLevelsOfDetail; }

  public Point getOrigin() { return mOrigin; }

  public SpatialReference getSpatialReference() { return mSpatialReference; }

  public int getTileWidth() { return mTileWidth; }

  public int getTileHeight() { return mTileHeight; }
}
