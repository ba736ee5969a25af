/*
 * Wraps a native transformation made of horizontal-vertical steps, using the handle field and
 * destroy call from CoreDatumTransformation. Instances come from an existing native handle via
 * fromHandle, or from one step or an array of steps. getSteps reads the steps back as a CoreArray.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreHorizontalVerticalTransformation extends CoreDatumTransformation {

  public native static long nativeGetSteps(long handle);
  
  public native static long nativeCreateWithStep(long stepHandle);
  public native static long nativeCreateWithSteps(long stepsHandle);
  
  /**
   * Returns null for a zero handle; otherwise any handle the new instance already holds is
   * destroyed before the given one is adopted.
   */
  public static CoreHorizontalVerticalTransformation fromHandle(long handle) {
    CoreHorizontalVerticalTransformation ret = null;

    if (handle != 0) {
      ret = new CoreHorizontalVerticalTransformation();

      if (ret.handle != 0)
        CoreDatumTransformation.nativeDestroy(ret.handle);
      ret.handle = handle;
    }

    return ret;
  }

  public CoreArray getSteps() {
    return CoreArray.fromHandle(nativeGetSteps(this.getHandle()));
  }
  
  /**
   * Used by fromHandle, which assigns the native handle afterwards.
   */
  public CoreHorizontalVerticalTransformation() {
  }
    
  public CoreHorizontalVerticalTransformation(CoreHorizontalVerticalTransformationStep step) {
    // A null step passes 0 to native code in place of a handle.
    handle = nativeCreateWithStep((step != null) ? step.getHandle() : 0);
  }
  
  public CoreHorizontalVerticalTransformation(CoreArray steps) {
    handle = nativeCreateWithSteps((steps != null) ? steps.getHandle() : 0);
  }
  
}
