/*
 * Wraps a native utility-network association for reading only: its type, its from and to elements,
 * its geometry, its global id and whether containment is visible all come from static native
 * getters keyed by the handle. The no-argument constructor leaves the handle at 0, so a usable
 * instance comes from fromHandle. The finalizer releases the handle through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityAssociation
{
  public CoreUtilityAssociation()
  {
  }

  /**
   * A freshly built instance always has handle 0 here, since its superclass is Object and its
   * constructor is empty, so the destroy branch is skipped and the given handle is simply adopted.
   * A handle of 0 yields null.
   */
  public static CoreUtilityAssociation fromHandle(long handle) {
    CoreUtilityAssociation coreObject = null;
    if (handle != 0) {
        coreObject = new CoreUtilityAssociation();
        if (coreObject.handle != 0)
            nativeDestroy(coreObject.handle);
        coreObject.handle = handle;
    }
    return coreObject;
  }

  private void dispose()
  {
    // The flag guarantees at most one nativeDestroy per instance, and zeroing handle keeps later
    // getters from passing a released pointer.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
          nativeDestroy(getHandle());
      }
        handle = 0;
    }
  }

  public CoreUtilityAssociationType getAssociationType()
  {
      // Native code returns an int, which CoreUtilityAssociationType.fromValue maps to the enum
      // constant.
      return CoreUtilityAssociationType.fromValue(nativeGetAssociationType(getHandle()));
  }

  public CoreUtilityElement getFromElement()
  {
      return CoreUtilityElement.fromHandle(nativeGetFromElement(getHandle()));
  }

  public CoreGeometry getGeometry()
  {
      return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
  }

  public CoreGUID getGlobalId()
  {
      return CoreGUID.fromHandle(nativeGetGlobalId(getHandle()));
  }

  public boolean isContainmentVisible()
  {
      return nativeGetIsContainmentVisible(getHandle());
  }

  @Override
  public void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityAssociation.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreUtilityElement getToElement()
  {
      return CoreUtilityElement.fromHandle(nativeGetToElement(getHandle()));
  }

  public long getHandle()
  {
      return handle;
  }

  public final AtomicBoolean mDisposed =
      new AtomicBoolean(false);
  public long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public static native void nativeDestroy(long handle);
  public static native int nativeGetAssociationType(long handle);
  public static native long nativeGetFromElement(long handle);
  public static native long nativeGetGeometry(long handle);
  public static native long nativeGetGlobalId(long handle);
  public static native boolean nativeGetIsContainmentVisible(long handle);
  public static native long nativeGetToElement(long handle);
}
