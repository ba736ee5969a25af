// Stand-in for the ArcGIS Runtime SDK class ShapefileFeatureTable: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreShapefileFeatureTable;

public class ShapefileFeatureTable extends FeatureTable {
  ShapefileFeatureTable(CoreShapefileFeatureTable internal) { super(internal); }

  public static ShapefileFeatureTable createFromInternal(CoreShapefileFeatureTable internal) { return internal == null ? null : new ShapefileFeatureTable(internal); }
}
