// Stand-in for the ArcGIS Runtime SDK internal class BackgroundTask: a ListenableFuture of work that runs when
// an executor (BackgroundExecutor) runs the task.
package com.esri.arcgisruntime.internal.concurrent;

import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import java.util.concurrent.Callable;

public class BackgroundTask<T> extends SettableListenableFuture<T> implements Runnable {
  private final Callable<T> work;

  public BackgroundTask(Callable<T> work) { this.work = work; }

  @Override public void run() {
    if (isDone()) return;
    try {
      set(work.call());
    } catch (Throwable t) {
      setException(t);
    }
  }
}
