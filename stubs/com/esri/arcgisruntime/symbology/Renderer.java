// Stand-in for the ArcGIS Runtime SDK class Renderer: decides the symbol of each graphic or feature of a
// layer or overlay.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreRenderer;

public abstract class Renderer {
  public static final class SceneProperties {
    public enum ExtrusionMode { ABSOLUTE_HEIGHT, BASE_HEIGHT, MAXIMUM, MINIMUM, NONE }

    private SceneProperties() {}
  }

  private final CoreRenderer mInternal;

  protected Renderer(CoreRenderer internal) { mInternal = internal; }

  public CoreRenderer getInternal() { return mInternal; }

  /** The native core is absent, so a core renderer has no properties to read: null. */
  public static Renderer createFromInternal(CoreRenderer internal) { return null; }
}
