// Stand-in for the ArcGIS Runtime SDK internal class BaseSceneBasemapChangedNotifier: a scene's basemap changed
// listener and how to call it (the scene's form of BasemapChangedNotifier).
package com.esri.arcgisruntime.internal.mapping;

import com.esri.arcgisruntime.mapping.ArcGISScene;

public abstract class BaseSceneBasemapChangedNotifier {
  private final ArcGISScene.BasemapChangedListener mListener;

  protected BaseSceneBasemapChangedNotifier(ArcGISScene.BasemapChangedListener listener) { mListener = listener; }

  public abstract void dispatchBasemapChanged(ArcGISScene.BasemapChangedEvent event);

  public ArcGISScene.BasemapChangedListener getListener() { return mListener; }
}
