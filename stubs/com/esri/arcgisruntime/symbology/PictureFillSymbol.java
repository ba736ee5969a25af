// Stand-in for the ArcGIS Runtime SDK class PictureFillSymbol: a fill drawn from an image.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol;

public class PictureFillSymbol extends FillSymbol {
  private PictureFillSymbol(CorePictureFillSymbol internal) { super(internal); }

  public static PictureFillSymbol createFromInternal(CorePictureFillSymbol internal) {
    return internal == null ? null : new PictureFillSymbol(internal);
  }
}
