// Stand-in for the ArcGIS Runtime SDK class LineSymbol: a symbol for lines, with a color and a width (dp).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

public abstract class LineSymbol extends Symbol {
  private int mColor;
  private float mWidth;

  protected LineSymbol(CoreSymbol internal) { super(internal); }

  LineSymbol(int color, float width) {
    super(null);
    mColor = color;
    mWidth = width;
  }

  public int getColor() { return mColor; }

  public void setColor(int color) { mColor = color; }

  public float getWidth() { return mWidth; }

  public void setWidth(float width) { mWidth = width; }
}
