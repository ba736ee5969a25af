// Stand-in for the ArcGIS Runtime SDK internal interface LocationChangedListener: a callback that the wrappers of the native core
// hand events to.
package com.esri.arcgisruntime.internal.jni;

public interface LocationChangedListener {
  void locationChanged(CoreNMEALocation location);
}
