// Stand-in for the ArcGIS Runtime SDK enum WrapAroundMode.
package com.esri.arcgisruntime.mapping.view;

public enum WrapAroundMode { DISABLED, ENABLE_WHEN_SUPPORTED }
