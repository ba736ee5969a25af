// Stand-in for the ArcGIS Runtime SDK enum RelationshipCardinality.
package com.esri.arcgisruntime.arcgisservices;

public enum RelationshipCardinality { ONE_TO_ONE, ONE_TO_MANY, MANY_TO_MANY }
