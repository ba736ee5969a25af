// Stand-in for the ArcGIS Runtime SDK internal interface CurrentPositionChangedListener: told by the native core's KML tour controller.
package com.esri.arcgisruntime.internal.jni;

public interface CurrentPositionChangedListener {
  void currentPositionChanged(double position);
}
