package com.esri.arcgisruntime.raster;

/**
 * The mosaic method used to order the rasters in a raster catalog prior to mosaicking.
 */
public enum MosaicMethod {
  /**
   * No specific mosaic method identified.
   */
  NONE,
  /**
   * The center of the first raster is positioned at the natural pixel center of the mapview and others follow in
   * sequence.
   */
  CENTER,
  /**
   * The natural northwest corner of the raster layer is mosaic into the upper left corner of the map view and others
   * follow in sequence.
   */
  NORTHWEST,
  /**
   * Rasters are mosaic based on the distance from the center of their footprints to the principal point (the point
   * transferred from an aerial photograph or photogrammetric compilation into the camera, usually to the image
   * center). Requires attributes indicating the x,y coordinates of the principal point and the xy coordinate
   * reference system as the data frame.
   */
  NADIR,
  /**
   * Rasters are mosaic based on the distance from the center of their footprints to a specified point. When
   * setting this mosaic method, one needs to set the Viewpoint property.
   */
  VIEWPOINT,
  /**
   * Order rasters based on values in an integer field (Relies on the SortField and SortValue properties).
   */
  ATTRIBUTE,
  /**
   * Only raster with the specified name or ID will be seen. Use this when you want to view a single raster by itself
   * and not mosaic it with other rasters. The LockRasterIDs and/or WhereClause properties need to be set when
   * setting this mosaic method.
   */
  LOCK_RASTER,
  /**
   * The option to define order based on a line feature class. Requires a field to sort the features in ascending
   * order. Lower values take priority over higher values. The SortField property must be set when setting this mosaic
   * method.
   */
  SEAMLINE
}
