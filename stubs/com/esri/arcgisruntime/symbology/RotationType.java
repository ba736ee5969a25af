// Stand-in for the ArcGIS Runtime SDK enum RotationType.
package com.esri.arcgisruntime.symbology;

public enum RotationType { ARITHMETIC, GEOGRAPHIC }
