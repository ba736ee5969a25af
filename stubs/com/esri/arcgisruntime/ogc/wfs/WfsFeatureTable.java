// Stand-in for the ArcGIS Runtime SDK class WfsFeatureTable: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.ogc.wfs;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreWFSFeatureTable;

public class WfsFeatureTable extends FeatureTable {
  WfsFeatureTable(CoreWFSFeatureTable internal) { super(internal); }

  public static WfsFeatureTable createFromInternal(CoreWFSFeatureTable internal) { return internal == null ? null : new WfsFeatureTable(internal); }
}
