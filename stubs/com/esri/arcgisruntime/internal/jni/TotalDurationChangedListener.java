// Stand-in for the ArcGIS Runtime SDK internal interface TotalDurationChangedListener: told by the native core's KML tour controller.
package com.esri.arcgisruntime.internal.jni;

public interface TotalDurationChangedListener {
  void totalDurationChanged(double duration);
}
