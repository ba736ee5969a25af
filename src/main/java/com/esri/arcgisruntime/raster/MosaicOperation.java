package com.esri.arcgisruntime.raster;

/**
 * Method used to calculate overlapping pixel values. Used together with a mosaic sort method to create the mosaic
 * dataset. Some operations work better with integer data while others with floating point data.
 */
public enum MosaicOperation {
  /**
   * Pick pixels from the first good overlapping raster according to the sort order.
   */
  FIRST,
  /**
   * Pick pixels from the topmost good overlapping raster according to the sort order.
   */
  LAST,
  /**
   * Pick the pixel value with the darkest color according to the color map.
   */
  MIN,
  /**
   * Pick the pixel value with the brightest color according to the color map.
   */
  MAX,
  /**
   * Compute the arithmetic mean of the good pixels arranged in the sort order.
   */
  MEAN,
  /**
   * create a pleasing blend in elevation data which is artificially sharpened during blending.
   */
  BLEND,
  /**
   * The mosaic rule will add the two pixel together when they overlap.
   */
  SUM
}
