// Stand-in for the ArcGIS Runtime SDK class MinMaxStretchParameters: stretch between a minimum and a
// maximum value per band.
package com.esri.arcgisruntime.raster;

import java.util.ArrayList;
import java.util.List;

public class MinMaxStretchParameters extends StretchParameters {
  private final List<Double> mMinValues, mMaxValues;

  public MinMaxStretchParameters(List<Double> minValues, List<Double> maxValues) {
    if (minValues == null || maxValues == null) throw new IllegalArgumentException("Min and max values must not be null");
    mMinValues = new ArrayList<>(minValues);
    mMaxValues = new ArrayList<>(maxValues);
  }
}
