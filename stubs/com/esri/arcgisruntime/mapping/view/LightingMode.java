// Stand-in for the ArcGIS Runtime SDK enum LightingMode.
package com.esri.arcgisruntime.mapping.view;

public enum LightingMode { LIGHT, LIGHT_AND_SHADOWS, NO_LIGHT }
