// Stand-in for the ArcGIS Runtime SDK's internal enum CoreRelationshipCardinality (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreRelationshipCardinality {
  MANYTOMANY, ONETOMANY, ONETOONE
}
