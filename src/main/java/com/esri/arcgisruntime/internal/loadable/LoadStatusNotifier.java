/*
 * Base for wrappers that pair one LoadStatusChangedListener with a delivery strategy; getListener
 * lets callers find a wrapper by its listener.
 */
package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

public abstract class LoadStatusNotifier {

  public final LoadStatusChangedListener listener;

  public LoadStatusNotifier(LoadStatusChangedListener listener) {
    this.listener = listener;

  }

  public abstract void dispatchLoadStatusChanged(LoadStatusChangedEvent event);

  public LoadStatusChangedListener getListener() {
    return listener;
  }

}
