// Stand-in for the ArcGIS Runtime SDK internal interface CancelRequestListener: told when a request is cancelled.
package com.esri.arcgisruntime.internal.jni;

public interface CancelRequestListener {
  void cancel();

  default void onCancel() { cancel(); }
}
