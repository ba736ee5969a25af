// Stand-in for the ArcGIS Runtime SDK's internal enum CoreGeometryBuilderType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreGeometryBuilderType {
  ENVELOPEBUILDER, MULTIPOINTBUILDER, POINTBUILDER, POLYGONBUILDER, POLYLINEBUILDER
}
