// Stand-in for the ArcGIS Runtime SDK class MultilayerPolylineSymbol: a line symbol of symbol layers (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolylineSymbol;

public class MultilayerPolylineSymbol extends MultilayerSymbol {
  private MultilayerPolylineSymbol(CoreMultilayerPolylineSymbol internal) { super(internal); }

  public static MultilayerPolylineSymbol createFromInternal(CoreMultilayerPolylineSymbol internal) {
    return internal == null ? null : new MultilayerPolylineSymbol(internal);
  }
}
