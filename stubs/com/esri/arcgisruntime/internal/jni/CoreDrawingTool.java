// Stand-in for the ArcGIS Runtime SDK's internal enum CoreDrawingTool (native core; constants named by the fragments).
package com.esri.arcgisruntime.internal.jni;

public enum CoreDrawingTool {
  AUTOCOMPLETEPOLYGON, CIRCLE, DOWNARROW, ELLIPSE, FREEHAND, LEFTARROW, LINE, NONE, POINT, POLYGON, RECTANGLE,
  RIGHTARROW, TEXT, TRIANGLE, UNKNOWN, UPARROW
}
