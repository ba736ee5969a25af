// Stand-in for the ArcGIS Runtime SDK class LocalItem: the item of a mobile map package's content.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreLocalItem;

public final class LocalItem extends Item {
  public enum Type { MOBILE_MAP, MOBILE_MAP_PACKAGE, MOBILE_SCENE, MOBILE_SCENE_PACKAGE, UNKNOWN }

  private LocalItem() {}

  /** The native core is absent, so a core item has nothing to read: null. */
  public static LocalItem createFromInternal(CoreLocalItem internal) { return null; }
}
