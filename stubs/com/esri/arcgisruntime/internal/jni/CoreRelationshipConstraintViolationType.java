// Stand-in for the ArcGIS Runtime SDK's internal enum CoreRelationshipConstraintViolationType (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreRelationshipConstraintViolationType {
  CARDINALITY, NONE, ORPHANED
}
