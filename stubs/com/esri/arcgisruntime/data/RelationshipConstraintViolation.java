// Stand-in for the ArcGIS Runtime SDK enum RelationshipConstraintViolation.
package com.esri.arcgisruntime.data;

public enum RelationshipConstraintViolation { CARDINALITY, NONE, ORPHANED }
