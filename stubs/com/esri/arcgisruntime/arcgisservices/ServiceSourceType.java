// Stand-in for the ArcGIS Runtime SDK enum ServiceSourceType (constants named by the fragments).
package com.esri.arcgisruntime.arcgisservices;

public enum ServiceSourceType {
  FEATURE_SERVICE, IMAGE_SERVICE, MAP_SERVICE, UNKNOWN
}
