// Stand-in for the ArcGIS Runtime SDK internal interface DoneLoadingListener: a callback that the wrappers of the native core
// hand events to.
package com.esri.arcgisruntime.internal.jni;

public interface DoneLoadingListener {
  // Implementations override one of the two names; each hands on to the other.
  default void doneLoading(CoreError error) { onDoneLoading(error); }

  default void onDoneLoading(CoreError error) { doneLoading(error); }
}
