// Stand-in for the ArcGIS Runtime SDK enum RelationshipRole.
package com.esri.arcgisruntime.arcgisservices;

public enum RelationshipRole { ORIGIN, DESTINATION }
