// Stand-in for the ArcGIS Runtime SDK class ImageAdjustmentLayer: a layer with brightness, contrast and
// gamma (kept as a type).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreLayer;

public abstract class ImageAdjustmentLayer extends Layer {
  protected ImageAdjustmentLayer(CoreLayer internal) { super(internal); }
}
