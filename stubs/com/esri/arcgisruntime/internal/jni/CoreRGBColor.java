// Stand-in for the ArcGIS Runtime SDK internal class CoreRGBColor: an RGBA colour; its value packs the
// channels as the native core does, red in the low byte: 0xAABBGGRR.
package com.esri.arcgisruntime.internal.jni;

public class CoreRGBColor extends CoreColor {
  private final long mValue;

  public CoreRGBColor(short red, short green, short blue, short alpha) {
    mValue = ((alpha & 0xffL) << 24) | ((blue & 0xff) << 16) | ((green & 0xff) << 8) | (red & 0xff);
  }

  public long getColorValue() { return mValue; }
}
