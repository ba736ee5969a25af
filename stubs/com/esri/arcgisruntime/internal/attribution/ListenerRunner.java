// Stand-in for the ArcGIS Runtime SDK internal class ListenerRunner: holds one listener and hands it each event.
// Its users name the hooks differently; a subclass overrides one of run, notifyListener and invoke, and callers
// dispatch through run, dispatch or fire.
package com.esri.arcgisruntime.internal.attribution;

import java.util.List;

public abstract class ListenerRunner<L, E> {
  private final L mListener;

  protected ListenerRunner(L listener) { mListener = listener; }

  public L getListener() { return mListener; }

  public void run(E event) { notifyListener(event); }

  public void notifyListener(E event) { invoke(event); }

  public void invoke(E event) {}

  public void dispatch(E event) { run(event); }

  public void fire(E event) { run(event); }

  /** Removes the first runner of listener from runners; true if one was there. */
  public static <L> boolean removeListener(List<? extends ListenerRunner<L, ?>> runners, L listener) {
    for (ListenerRunner<L, ?> runner : runners) {
      if (runner.mListener == listener) return runners.remove(runner);
    }
    return false;
  }

  public static <L> boolean remove(List<? extends ListenerRunner<L, ?>> runners, L listener) {
    return removeListener(runners, listener);
  }
}
