// Stand-in for the ArcGIS Runtime SDK internal class BackgroundExecutor: the shared pool of background threads.
package com.esri.arcgisruntime.internal.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "arcgis-background");
    t.setDaemon(true);
    return t;
  });

  private BackgroundExecutor() {}

  public static ExecutorService getInstance() { return EXECUTOR; }

  public static ExecutorService getExecutor() { return EXECUTOR; }
}
