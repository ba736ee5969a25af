// Stand-in for the ArcGIS Runtime SDK internal enum SensorState: a sensor kind named by the native core,
// which is absent here; the fragments name no constant.
package com.esri.arcgisruntime.internal.jni;

public enum SensorState {
  ;

  public static SensorState fromValue(int value) { throw new UnsupportedOperationException("native core"); }
}
