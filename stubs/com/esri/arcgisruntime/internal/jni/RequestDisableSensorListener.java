// Stand-in for the ArcGIS Runtime SDK internal interface RequestDisableSensorListener: a callback that the wrappers of the native core
// hand events to.
package com.esri.arcgisruntime.internal.jni;

public interface RequestDisableSensorListener {
  void requestDisableSensor(SensorState sensor);
}
