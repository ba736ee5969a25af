// Stand-in for the ArcGIS Runtime SDK enum SketchCreationMode.
package com.esri.arcgisruntime.mapping.view;

public enum SketchCreationMode { FREEHAND_LINE, FREEHAND_POLYGON, MULTIPOINT, POINT, POLYGON, POLYLINE, RECTANGLE }
