// Stand-in for the ArcGIS Runtime SDK interface ListenableFuture: a Future that calls done listeners.
package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
  void addDoneListener(Runnable listener);
}
