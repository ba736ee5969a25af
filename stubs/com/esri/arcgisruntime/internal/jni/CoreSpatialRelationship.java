// Stand-in for the ArcGIS Runtime SDK's internal enum CoreSpatialRelationship (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreSpatialRelationship {
  CONTAINS, CROSSES, DISJOINT, ENVELOPEINTERSECTS, EQUALS, INDEXINTERSECTS, INTERSECTS, OVERLAPS, RELATE,
  TOUCHES, UNKNOWN, WITHIN
}
