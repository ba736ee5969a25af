// Stand-in for the ArcGIS Runtime SDK enum ExtendOptions.
package com.esri.arcgisruntime.geometry;

public enum ExtendOptions {
  DEFAULT, DO_NOT_EXTEND_FROM_END_POINT, DO_NOT_EXTEND_FROM_START_POINT, KEEP_END_ATTRIBUTES, NO_END_ATTRIBUTES, RELOCATE_ENDS
}
