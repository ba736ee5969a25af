// Stand-in for the ArcGIS Runtime SDK class Job: a long task of the portal and task stand-ins. start() runs
// the work on a background thread; status, progress and done listeners run on the main thread.
package com.esri.arcgisruntime.concurrent;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Job {
  public enum Status { NOT_STARTED, STARTED, PAUSED, SUCCEEDED, FAILED }

  /** The background threads of the stand-in's jobs (daemons, so a JVM can end). */
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "arcgis-standin");
    t.setDaemon(true);
    return t;
  });

  private final List<Runnable> doneListeners = new CopyOnWriteArrayList<>();
  private final List<Runnable> changedListeners = new CopyOnWriteArrayList<>();
  private final List<Runnable> progressListeners = new CopyOnWriteArrayList<>();
  private volatile Status status = Status.NOT_STARTED;
  private volatile int progress;
  private volatile ArcGISRuntimeException error;
  private volatile boolean cancelled;
  private volatile Object result;

  /** Does the job's work and returns its result; a thrown exception fails the job. */
  protected abstract Object work() throws Exception;

  public boolean start() {
    synchronized (this) {
      if (status != Status.NOT_STARTED) return false;
      status = Status.STARTED;
    }
    fire(changedListeners);
    EXECUTOR.execute(() -> {
      try {
        Object r = work();
        checkCancelled();
        result = r;
        setProgress(100);
        finish(Status.SUCCEEDED, null);
      } catch (Throwable t) {
        finish(Status.FAILED, cancelled ? new ArcGISRuntimeException(1, ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            "User canceled", null, null) : ArcGISRuntimeException.wrap(t));
      }
    });
    return true;
  }

  /** Stops the job at its next step; it then fails with "User canceled". */
  public boolean cancel() {
    if (status == Status.SUCCEEDED || status == Status.FAILED) return false;
    cancelled = true;
    if (status == Status.NOT_STARTED) finish(Status.FAILED, new ArcGISRuntimeException(1,
        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, "User canceled", null, null));
    return true;
  }

  /** Throws when the job was cancelled; the work calls it between its steps. */
  protected void checkCancelled() {
    if (cancelled) throw new IllegalStateException("User canceled");
  }

  private void finish(Status s, ArcGISRuntimeException e) {
    synchronized (this) {
      if (status == Status.SUCCEEDED || status == Status.FAILED) return;
      error = e;
      status = s;
      notifyAll();
    }
    fire(changedListeners);
    fire(doneListeners);
  }

  protected void setProgress(int percent) {
    if (percent == progress) return;
    progress = percent;
    fire(progressListeners);
  }

  private static void fire(List<Runnable> listeners) {
    for (Runnable r : listeners) SettableListenableFuture.post(r);
  }

  /** Starts the job if needed, waits for its end in the calling thread and throws its error if it failed. */
  public synchronized Object awaitResult() throws InterruptedException {
    if (status == Status.NOT_STARTED) start();
    while (status != Status.SUCCEEDED && status != Status.FAILED) wait();
    if (error != null) throw error;
    return result;
  }

  public Status getStatus() { return status; }

  public int getProgress() { return progress; }

  public ArcGISRuntimeException getError() { return error; }

  public Object getResult() { return result; }

  public void addJobDoneListener(Runnable listener) {
    doneListeners.add(listener);
    if (status == Status.SUCCEEDED || status == Status.FAILED) SettableListenableFuture.post(listener);
  }

  public boolean removeJobDoneListener(Runnable listener) { return doneListeners.remove(listener); }

  public void addJobChangedListener(Runnable listener) { changedListeners.add(listener); }

  public void addProgressChangedListener(Runnable listener) { progressListeners.add(listener); }

  /** A message of a job (a type the fragments name). */
  public static class Message {}
}
