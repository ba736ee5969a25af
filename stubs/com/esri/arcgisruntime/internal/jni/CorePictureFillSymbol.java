// Stand-in for the ArcGIS Runtime SDK internal class CorePictureFillSymbol: a handle to an object of the native core,
// which is absent here. It holds the picture as the marker's stand-in does, with the fill's angle and scale.
package com.esri.arcgisruntime.internal.jni;

public class CorePictureFillSymbol extends CorePictureMarkerSymbol {
  public CorePictureFillSymbol() {}

  public CorePictureFillSymbol(long handle) { super(handle); }

  /** A picture from a URL, a file or (a "raw..." URI) bytes in memory; the core would load its image. */
  public CorePictureFillSymbol(String uri) { super(uri); }

  private double mAngle, mScaleX = 1, mScaleY = 1;

  public double getAngle() { return mAngle; }

  public void setAngle(double angle) { mAngle = angle; }

  public void setScaleX(double scaleX) { mScaleX = scaleX; }

  public void setScaleY(double scaleY) { mScaleY = scaleY; }

  /** The picture's offsets are the core's: none here. */
  public double getOffsetX() { return 0; }

  public double getOffsetY() { return 0; }
}
