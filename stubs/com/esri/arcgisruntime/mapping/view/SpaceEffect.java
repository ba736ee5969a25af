// Stand-in for the ArcGIS Runtime SDK enum SpaceEffect.
package com.esri.arcgisruntime.mapping.view;

public enum SpaceEffect { STARS, TRANSPARENT }
