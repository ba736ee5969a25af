// Stand-in for the ArcGIS Runtime SDK internal interface OnLocationChangedCallback: a callback that the wrappers of the native core
// hand events to.
package com.esri.arcgisruntime.internal.jni;

public interface OnLocationChangedCallback extends LocationChangedListener {
  void onLocationChanged(CoreNMEALocation location);

  @Override
  default void locationChanged(CoreNMEALocation location) { onLocationChanged(location); }
}
