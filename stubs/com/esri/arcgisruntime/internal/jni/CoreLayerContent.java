// Stand-in for the ArcGIS Runtime SDK internal class CoreLayerContent: the native core's side of a layer's
// content (legend, sublayers, visibility), which is absent here.
package com.esri.arcgisruntime.internal.jni;

/**
 * Each method past the constructors and getHandle throws UnsupportedOperationException here, where
 * the SDK's class answers from its native object.
 */
public class CoreLayerContent {
  protected long handle;

  public CoreLayerContent() {}

  public CoreLayerContent(long handle) { this.handle = handle; }

  public long getHandle() { return handle; }

  public String getName() { throw new UnsupportedOperationException("native core"); }

  public boolean isVisible() { throw new UnsupportedOperationException("native core"); }

  public void setVisible(boolean visible) { throw new UnsupportedOperationException("native core"); }

  public boolean canChangeVisibility() { throw new UnsupportedOperationException("native core"); }

  public boolean canShowInLegend() { throw new UnsupportedOperationException("native core"); }

  public void setCanShowInLegend(boolean canShowInLegend) { throw new UnsupportedOperationException("native core"); }

  public boolean isVisibleAtScale(double scale) { throw new UnsupportedOperationException("native core"); }

  public CoreTask fetchLegendInfos() { throw new UnsupportedOperationException("native core"); }

  public CoreArrayObservable getSubLayerContents() { throw new UnsupportedOperationException("native core"); }
}
