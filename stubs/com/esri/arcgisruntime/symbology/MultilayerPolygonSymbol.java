// Stand-in for the ArcGIS Runtime SDK class MultilayerPolygonSymbol: a fill symbol of symbol layers (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolygonSymbol;

public class MultilayerPolygonSymbol extends MultilayerSymbol {
  private MultilayerPolygonSymbol(CoreMultilayerPolygonSymbol internal) { super(internal); }

  public static MultilayerPolygonSymbol createFromInternal(CoreMultilayerPolygonSymbol internal) {
    return internal == null ? null : new MultilayerPolygonSymbol(internal);
  }
}
