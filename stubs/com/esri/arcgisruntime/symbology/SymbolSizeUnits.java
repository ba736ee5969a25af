// Stand-in for the ArcGIS Runtime SDK enum SymbolSizeUnits.
package com.esri.arcgisruntime.symbology;

public enum SymbolSizeUnits { DIPS, METERS }
