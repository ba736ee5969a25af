/*
 * Delivers scene basemap-changed events to one listener. A Handler is captured only when
 * construction happens on the main thread, and events raised elsewhere are then posted through it.
 * Without a Handler, or when already on the main thread, the listener runs directly on the calling
 * thread.
 */
package com.esri.arcgisruntime.internal.mapping;

import android.os.Handler;

import com.esri.arcgisruntime.internal.concurrent.RuntimeEnvironment;
import com.esri.arcgisruntime.mapping.ArcGISScene;

public final class SceneBasemapChangedNotifier extends BaseSceneBasemapChangedNotifier {
  public Handler mHandler;

  public SceneBasemapChangedNotifier(ArcGISScene.BasemapChangedListener listener) {
    super(listener);
    if (RuntimeEnvironment.isMainThread()) {
      mHandler = new Handler();
    }
  }

  @Override
  public void dispatchBasemapChanged(final ArcGISScene.BasemapChangedEvent event) {
    if (mHandler == null || RuntimeEnvironment.isMainThread()) {
      super.getListener().basemapChanged(event);
    } else {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          SceneBasemapChangedNotifier.super.getListener().basemapChanged(event);
        }
      });
    }
  }
}
