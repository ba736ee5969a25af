/*
 * Wraps a native subtype sublayer and exposes its display settings: scale range, opacity,
 * renderer, label toggle and label definitions. It also exposes the feature subtype the sublayer
 * stands for. The getters override those of CoreArcGISSublayer but read through this class's own
 * native methods, and the setters write through the same handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSubtypeSublayer extends
        CoreArcGISSublayer
{
  public CoreSubtypeSublayer()
  {
  }

  /**
   * 0 gives null. Any handle made while constructing the parent part is released with
   * CoreArcGISSublayer.nativeDestroy before the given handle is adopted.
   */
  public static CoreSubtypeSublayer fromHandle(long handle) {
    CoreSubtypeSublayer coreObject = null;
    if (handle != 0) {
        coreObject = new CoreSubtypeSublayer();
        if (coreObject.handle != 0)
            CoreArcGISSublayer.nativeDestroy(coreObject.handle);
        coreObject.handle = handle;
    }
    return coreObject;
  }

  public void setMaxScale(double maxScale)
  {
      // The value is sent unchanged, and no Java-side check keeps it in order against the minimum
      // scale.
      nativeSetMaxScale(getHandle(), maxScale);
  }

  public void setLabelsEnabled(boolean enabled)
  {
      nativeSetLabelsEnabled(getHandle(), enabled);
  }

  public CoreVector getLabelDefinitions()
  {
      return CoreVector.fromHandle(nativeGetLabelDefinitions(getHandle()));
  }

  @Override
  public boolean getLabelsEnabled()
  {
      return nativeGetLabelsEnabled(getHandle());
  }

  @Override
  public double getMaxScale()
  {
      return nativeGetMaxScale(getHandle());
  }

  @Override
  public double getMinScale()
  {
      return nativeGetMinScale(getHandle());
  }

  @Override
  public float getOpacity()
  {
      return nativeGetOpacity(getHandle());
  }

  @Override
  public CoreRenderer getRenderer()
  {
      // The native renderer handle is wrapped by CoreRenderer.fromHandle rather than built here.
      return CoreRenderer.fromHandle(nativeGetRenderer(getHandle()));
  }

  public CoreFeatureSubtype getSubtype()
  {
      // Returns the subtype this sublayer represents, wrapped from the handle native code gives
      // back.
      return CoreFeatureSubtype.fromHandle(nativeGetSubtype(getHandle()));
  }

  public void setMinScale(double minScale)
  {
      nativeSetMinScale(getHandle(), minScale);
  }

  public void setOpacity(float opacity)
  {
      nativeSetOpacity(getHandle(), opacity);
  }

  public void setRenderer(CoreRenderer renderer)
  {
      // A null renderer is sent as handle 0.
      nativeSetRenderer(getHandle(), renderer != null ? renderer.getHandle() : 0);
  }

  public static native long nativeGetLabelDefinitions(long handle);
  public static native boolean nativeGetLabelsEnabled(long handle);
  public static native double nativeGetMaxScale(long handle);
  public static native double nativeGetMinScale(long handle);
  public static native float nativeGetOpacity(long handle);
  public static native long nativeGetRenderer(long handle);
  public static native long nativeGetSubtype(long handle);
  public static native void nativeSetLabelsEnabled(long handle, boolean labelsEnabled);
  public static native void nativeSetMaxScale(long handle, double maxScale);
  public static native void nativeSetMinScale(long handle, double minScale);
  public static native void nativeSetOpacity(long handle, float opacity);
  public static native void nativeSetRenderer(long handle, long renderer);
}
