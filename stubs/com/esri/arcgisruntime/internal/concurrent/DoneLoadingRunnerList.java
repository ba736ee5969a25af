// Stand-in for the ArcGIS Runtime SDK internal class DoneLoadingRunnerList: the done-loading listeners of a
// loadable, run on the main thread (or directly where there is none).
package com.esri.arcgisruntime.internal.concurrent;

import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DoneLoadingRunnerList {
  private final List<Runnable> runners = new CopyOnWriteArrayList<>();

  public void add(Runnable r) { runners.add(r); }

  public boolean remove(Runnable r) { return runners.remove(r); }

  public void clear() { runners.clear(); }

  public void runAll() {
    for (Runnable r : runners) SettableListenableFuture.post(r);
  }
}
