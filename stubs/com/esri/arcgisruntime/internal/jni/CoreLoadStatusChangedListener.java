// Stand-in for the ArcGIS Runtime SDK internal interface CoreLoadStatusChangedListener: a callback that the wrappers of the native core
// hand events to.
package com.esri.arcgisruntime.internal.jni;

public interface CoreLoadStatusChangedListener {
  // Implementations override one of the two names; each hands on to the other.
  default void loadStatusChanged(CoreLoadStatus status) { onLoadStatusChanged(status); }

  default void onLoadStatusChanged(CoreLoadStatus status) { loadStatusChanged(status); }
}
