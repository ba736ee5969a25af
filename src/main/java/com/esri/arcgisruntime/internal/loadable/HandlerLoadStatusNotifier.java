/*
 * Delivers load status events to one listener. A Handler is captured only when the notifier is
 * built on the main thread, and events raised on other threads are then posted to it. Events
 * already on the main thread, and all events of a notifier built off it, go straight to the
 * listener.
 */
package com.esri.arcgisruntime.internal.loadable;

import android.os.Handler;

import com.esri.arcgisruntime.internal.concurrent.RuntimeEnvironment;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

public class HandlerLoadStatusNotifier extends LoadStatusNotifier {
  public Handler mHandler;

  public HandlerLoadStatusNotifier(LoadStatusChangedListener listener) {
    super(listener);
    if (RuntimeEnvironment.isMainThread()) {
      mHandler = new Handler();
    }
  }

  @Override
  public void dispatchLoadStatusChanged(final LoadStatusChangedEvent event) {
    if (mHandler == null || RuntimeEnvironment.isMainThread()) {
      listener.loadStatusChanged(event);
    } else {

      mHandler.post(new Runnable() {
        @Override
        public void run() {
          listener.loadStatusChanged(event);
        }
      });
    }
  }
}
