// Stand-in for the ArcGIS Runtime SDK class FillSymbol: a symbol for polygons, with a fill color and an
// outline.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

public abstract class FillSymbol extends Symbol {
  private int mColor;
  private LineSymbol mOutline;

  protected FillSymbol(CoreSymbol internal) { super(internal); }

  FillSymbol(int color, LineSymbol outline) {
    super(null);
    mColor = color;
    mOutline = outline;
  }

  public int getColor() { return mColor; }

  public void setColor(int color) { mColor = color; }

  public LineSymbol getOutline() { return mOutline; }

  public void setOutline(LineSymbol outline) { mOutline = outline; }
}
