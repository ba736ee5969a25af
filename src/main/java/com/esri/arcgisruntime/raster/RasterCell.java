/*
 * Wraps a native raster cell handle as a GeoElement, converting points, geometry and attributes
 * between wrapper and internal types. Geometry and attributes are fetched lazily on first request
 * and cached, and setGeometry writes the native cell and then refreshes that cache.
 */
package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.convert3.CoreDictionaryMap;
import com.esri.arcgisruntime.internal.convert3.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreRasterCell;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.Map;

/**
 * Represents a single raster pixel or cell.
 */
public final class RasterCell implements GeoElement {

  public final CoreRasterCell mCoreRasterCell;
  public Geometry mGeometry;
  public CoreDictionaryMap mAttributeMap;

  public RasterCell(CoreRasterCell coreRasterCell) {
    mCoreRasterCell = coreRasterCell;
  }

  /**
   * A null handle yields null instead of a wrapper around nothing.
   */
  public static RasterCell createFromInternal(CoreRasterCell coreRasterCell) {
    return coreRasterCell != null ? new RasterCell(coreRasterCell) : null;
  }

  @Override
  public Point computeCalloutLocation(Point clickPoint, MapView mapView) {
    // Null arguments are passed on as null handles, since unwrapping them would throw.
    return EnumConverter.toPoint(mCoreRasterCell.computeCalloutLocation(
      clickPoint == null ? null : clickPoint.getInternal(), mapView == null ? null : mapView.getInternal()));
  }

  /**
   * Gets the cell attribute data.
   */
  @Override
  public Map<String, Object> getAttributes() {
    // Built once; later calls return the same cached map object.
    if (mAttributeMap == null) {
      mAttributeMap = new CoreDictionaryMap(mCoreRasterCell.getAttributes());
    }
    return mAttributeMap;
  }

  @Override
  public Geometry getGeometry() {
    if (mGeometry == null) {
      mGeometry = EnumConverter.toGeometry(mCoreRasterCell.getGeometry());
    }
    return mGeometry;
  }

  public CoreRasterCell getInternal() {
    return mCoreRasterCell;
  }

  @Override
  public void setGeometry(Geometry geometry) {
    // After a null set, the cache is null, so the next getGeometry reads the native cell again.
    mCoreRasterCell.setGeometry(geometry == null ? null : geometry.getInternal());
    mGeometry = geometry;
  }
}
