// Stand-in for the ArcGIS Runtime SDK internal interface TotalDurationChangedCallback: a call of the native core to a KML audio player.
package com.esri.arcgisruntime.internal.jni;

public interface TotalDurationChangedCallback {
  void updateTotalDuration();
}
