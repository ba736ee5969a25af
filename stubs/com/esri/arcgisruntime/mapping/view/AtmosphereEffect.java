// Stand-in for the ArcGIS Runtime SDK enum AtmosphereEffect.
package com.esri.arcgisruntime.mapping.view;

public enum AtmosphereEffect { HORIZON_ONLY, NONE, REALISTIC }
