// Stand-in for the ArcGIS Runtime SDK class MarkerSymbol: a symbol for points, with an angle and an
// offset in dp.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

public abstract class MarkerSymbol extends Symbol {
  public enum AngleAlignment { MAP, SCREEN }

  private float mAngle, mOffsetX, mOffsetY;

  protected MarkerSymbol(CoreSymbol internal) { super(internal); }

  public float getAngle() { return mAngle; }

  public void setAngle(float angle) { mAngle = angle; }

  public float getOffsetX() { return mOffsetX; }

  public void setOffsetX(float offsetX) { mOffsetX = offsetX; }

  public float getOffsetY() { return mOffsetY; }

  public void setOffsetY(float offsetY) { mOffsetY = offsetY; }
}
