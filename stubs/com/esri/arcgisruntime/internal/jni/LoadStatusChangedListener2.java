// Stand-in for the ArcGIS Runtime SDK internal interface LoadStatusChangedListener2: a callback that the wrappers of the native core
// hand events to.
package com.esri.arcgisruntime.internal.jni;

public interface LoadStatusChangedListener2 {
  // Implementations override one of the two names; each hands on to the other.
  default void loadStatusChanged(LoadStatus2 status) { onLoadStatusChanged(status); }

  default void onLoadStatusChanged(LoadStatus2 status) { loadStatusChanged(status); }
}
