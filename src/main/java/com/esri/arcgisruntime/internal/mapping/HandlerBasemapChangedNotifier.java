/*
 * Delivers map basemap-changed events to one listener. A Handler exists only if the notifier was
 * built on the main thread; then events from other threads are posted to it. Otherwise, and for
 * events already on the main thread, the listener is called directly.
 */
package com.esri.arcgisruntime.internal.mapping;

import android.os.Handler;

import com.esri.arcgisruntime.internal.concurrent.RuntimeEnvironment;
import com.esri.arcgisruntime.mapping.ArcGISMap;

public final class HandlerBasemapChangedNotifier extends BasemapChangedNotifier {
  public Handler mHandler;

  public HandlerBasemapChangedNotifier(ArcGISMap.BasemapChangedListener listener) {
    super(listener);
    if (RuntimeEnvironment.isMainThread()) {
      mHandler = new Handler();
    }
  }

  @Override
  public void dispatchBasemapChanged(final ArcGISMap.BasemapChangedEvent event) {
    if (mHandler == null || RuntimeEnvironment.isMainThread()) {
      super.getListener().basemapChanged(event);
    } else {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          HandlerBasemapChangedNotifier.super.getListener().basemapChanged(event);
        }
      });

    }
  }
}
