// Stand-in helper (the stand-in's own, no SDK class): a ListenableFuture completed in process. Done
// listeners run on the Android main thread (posted to its Looper), or directly where there is none.
package com.esri.arcgisruntime.concurrent;

import android.os.Handler;
import android.os.Looper;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SettableListenableFuture<V> implements ListenableFuture<V> {
  private final List<Runnable> listeners = new ArrayList<>();
  private boolean done, cancelled;
  private V value;
  private Throwable error;

  /** Runs the work now, in the caller's thread, and returns the completed future. */
  public static <V> SettableListenableFuture<V> run(Callable<V> work) {
    SettableListenableFuture<V> f = new SettableListenableFuture<>();
    try {
      f.set(work.call());
    } catch (Throwable t) {
      f.setException(ArcGISRuntimeException.wrap(t));
    }
    return f;
  }

  public boolean set(V v) { return complete(v, null, false); }

  public boolean setException(Throwable t) { return complete(null, t, false); }

  private boolean complete(V v, Throwable t, boolean cancel) {
    List<Runnable> toRun;
    synchronized (this) {
      if (done) return false;
      value = v;
      error = t;
      cancelled = cancel;
      done = true;
      notifyAll();
      toRun = new ArrayList<>(listeners);
    }
    for (Runnable r : toRun) post(r);
    return true;
  }

  /** Posts r to the main thread's Looper, or runs it directly where no Looper is there. */
  public static void post(Runnable r) {
    Looper main = null;
    try {
      main = Looper.getMainLooper();
    } catch (RuntimeException e) {
      // plain JVM without Android
    }
    if (main != null) new Handler(main).post(r);
    else r.run();
  }

  @Override public void addDoneListener(Runnable listener) {
    synchronized (this) {
      listeners.add(listener);
      if (!done) return;
    }
    post(listener);
  }

  @Override public boolean cancel(boolean mayInterruptIfRunning) {
    return complete(null, new CancellationException(), true);
  }

  @Override public synchronized boolean isCancelled() { return cancelled; }

  @Override public synchronized boolean isDone() { return done; }

  @Override public synchronized V get() throws InterruptedException, ExecutionException {
    while (!done) wait();
    return result();
  }

  @Override public synchronized V get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    long end = System.nanoTime() + unit.toNanos(timeout);
    while (!done) {
      long left = end - System.nanoTime();
      if (left <= 0) throw new TimeoutException();
      TimeUnit.NANOSECONDS.timedWait(this, left);
    }
    return result();
  }

  private V result() throws ExecutionException {
    if (cancelled) throw new CancellationException();
    if (error != null) throw new ExecutionException(error.getMessage(), error);
    return value;
  }
}
