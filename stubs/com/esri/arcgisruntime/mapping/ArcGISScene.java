// Stand-in for the ArcGIS Runtime SDK class ArcGISScene: a 3D scene (kept as a type; nothing is shown).
package com.esri.arcgisruntime.mapping;

import java.util.EventObject;

public class ArcGISScene {
  public enum SceneViewTilingScheme { GEOGRAPHIC, WEB_MERCATOR }

  public interface BasemapChangedListener { void basemapChanged(BasemapChangedEvent event); }

  public static final class BasemapChangedEvent extends EventObject {
    BasemapChangedEvent(ArcGISScene source) { super(source); }
  }
}
