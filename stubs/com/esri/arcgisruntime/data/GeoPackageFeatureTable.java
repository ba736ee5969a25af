// Stand-in for the ArcGIS Runtime SDK class GeoPackageFeatureTable: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreGeoPackageFeatureTable;

public class GeoPackageFeatureTable extends FeatureTable {
  GeoPackageFeatureTable(CoreGeoPackageFeatureTable internal) { super(internal); }

  public static GeoPackageFeatureTable createFromInternal(CoreGeoPackageFeatureTable internal) { return internal == null ? null : new GeoPackageFeatureTable(internal); }
}
