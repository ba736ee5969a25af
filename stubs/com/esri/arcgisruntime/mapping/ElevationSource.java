// Stand-in for the ArcGIS Runtime SDK class ElevationSource: ground heights of a scene (kept as a type).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreElevationSource;

public abstract class ElevationSource {
  private final CoreElevationSource mInternal;

  ElevationSource(CoreElevationSource internal) { mInternal = internal; }

  public CoreElevationSource getInternal() { return mInternal; }
}
